/*
 * Checks the render tab's template picker: its category tabs and type list, the preview player,
 * the next button that starts RenderProcessActivity with the chosen templates, the icon that opens
 * a web page, and the behaviour with an empty template list. openRenderTab signs in and opens the
 * tab screen on index 2, then waits for two category tabs.
 */
package com.alvera.app.scaffold.ui.render.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.base.DiyCipher;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.Render;
import stub.server.StubServer;
import support.AppTest;

public class TemplateSelectTest extends AppTest {

    static TabActivity openRenderTab() {
        signIn("ann@example.com");
        Intent intent = new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 2);
        TabActivity activity = Robolectric.buildActivity(TabActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.tabs) != null && ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount() == 2);
        return activity;
    }

    @Test
    public void templatesFromTheServerShowByCategoryAndNextStartsTheRender() {
        TabActivity activity = openRenderTab();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("capp_ef21198a6", tabs.getTabAt(0).getText().toString());
        assertEquals("capp_f74374500", tabs.getTabAt(1).getText().toString());
        RecyclerView types = activity.findViewById(R.id.recycler_view);
        // The server's templates fall into two types.
        assertEquals(2, types.getAdapter().getItemCount());
        TemplateSelectFragment fragment = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // This keeps the last TemplateSelectFragment among the fragments, or null if there is
            // none.
            fragment = f instanceof TemplateSelectFragment ? (TemplateSelectFragment) f : fragment;
        }
        types.getChildAt(1).performClick();
        // Clicking the second type sets the player's current item to that type's preview video.
        assertTrue(fragment.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("/files/t21.mp4"));
        activity.findViewById(R.id.next).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RenderProcessActivity.class.getName(), started.getComponent().getClassName());
        // The picked type, room tour, has one template.
        assertEquals(1, started.getParcelableArrayListExtra("video_template").size());
    }

    @Test
    public void theRenderIconOpensTheIntroductionPage() {
        TabActivity activity = openRenderTab();
        activity.findViewById(R.id.render_icon).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.alvera.app.scaffold.ui.web.WebActivity", started.getComponent().getClassName());
    }

    @Test
    public void anEmptyTemplateListShowsTheTabsWithNothingToRender() {
        // The template route is replaced with a reply whose d list is empty, encrypted with
        // DiyCipher.
        StubServer.route("GET", "/api/diy/batch-render-template",
                req -> new StubServer.Raw(new DiyCipher().encrypt("{\"c\":\"0\",\"d\":[],\"m\":\"success\"}")));
        try {
            TabActivity activity = openRenderTab();
            assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
            activity.findViewById(R.id.next).performClick();
            // With no template to pick, next shows this toast.
            assertEquals("please select a template", ShadowToast.getTextOfLatestToast());
        } finally {
            // The default Render routes are registered again even when an assertion fails, so the
            // override does not carry into later tests.
            new Render().register();
        }
    }
}
