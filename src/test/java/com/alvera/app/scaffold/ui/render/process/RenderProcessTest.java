/*
 * Walks the render flow step by step against the stub server. open goes to the render tab, clicks
 * next, builds RenderProcessActivity from the intent that was started, and waits for a selected
 * template. designList moves on to the design step, and checkedTwoDesigns picks two copies of d1,
 * passes the server's check and advances the main looper clock until step 2 appears. Before a
 * screen opens, the tests put data on the stub through Workspace and Users, and afterwards they
 * read the recorded requests back.
 */
package com.alvera.app.scaffold.ui.render.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.render.tasks.RenderTaskListActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.capp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;
import stub.server.Users;
import stub.server.Workspace;
import support.AppTest;
import binding.PanelBinding;

public class RenderProcessTest extends AppTest {
    /**
     * This is the design-check endpoint, and the test with no picked design asserts that nothing
     * was sent to it.
     */
    private static final String CHECK = "/gateway/render/picbiz/api/c/batchrendercheck";

    /** Signs in, picks the first template on the render tab and opens the render screen with it. */
    private static RenderProcessActivity open() {
        signIn("ann@example.com");
        // tabIndex 2 opens the tab screen on its render tab.
        Intent tab = new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 2);
        TabActivity tabs = Robolectric.buildActivity(TabActivity.class, tab).setup().get();
        // Two category tabs showing means the template list has loaded.
        waitFor(() -> tabs.findViewById(R.id.tabs) != null && ((TabLayout) tabs.findViewById(R.id.tabs)).getTabCount() == 2);
        tabs.findViewById(R.id.next).performClick();
        Intent started = shadowOf(tabs).getNextStartedActivity();
        // Robolectric only records a started intent, so the test builds the render activity from
        // that recorded intent itself.
        RenderProcessActivity activity = Robolectric.buildActivity(RenderProcessActivity.class, started).setup().get();
        waitFor(() -> activity.settingFragment != null && activity.settingFragment.selectedTemplate != null);
        return activity;
    }

    private static RecyclerView designList(RenderProcessActivity activity) {
        activity.findViewById(R.id.next_button).performClick();
        // At least two rows are needed, since the two-design path clicks rows 0 and 1.
        waitFor(() -> activity.designListFragment != null && activity.designListFragment.getView() != null
                && activity.designListFragment.recyclerView.mRecyclerView.getChildCount() > 1);
        return activity.designListFragment.recyclerView.mRecyclerView;
    }

    /** Step 1 with both designs picked, through the server's check, to step 2. */
    private static RenderProcessActivity checkedTwoDesigns() {
        // Two copies of the five-picture design come first in the list.
        Workspace.grantCopy("d1", "u1");
        Workspace.grantCopy("d1", "u1");
        RenderProcessActivity activity = open();
        RecyclerView designs = designList(activity);
        designs.getChildAt(0).performClick();
        designs.getChildAt(1).performClick();
        // Clicking next with designs picked sends the check request.
        activity.findViewById(R.id.next_button).performClick();
        // The success panel counts down on the main looper's clock before step 2 shows.
        waitFor(() -> {
            // Each poll moves the paused main looper clock on by 250 ms, so the countdown advances
            // between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return activity.detailFragment != null && activity.detailFragment.getView() != null;
        });
        return activity;
    }

    @Test
    public void stepZeroOffersTheTemplatesRatiosAndTheServersMusic() {
        RenderProcessActivity activity = open();
        // The wait covers both the three music items and the client-config request, whose name
        // parameter is asserted next.
        waitFor(() -> activity.musicItems.size() == 3 && StubServer.last("/cps/api/client/config") != null);
        assertEquals("alvera_app_business_config", StubServer.last("/cps/api/client/config").param("name"));
        // The template offers two ratio options.
        assertEquals(2, ((android.view.ViewGroup) activity.findViewById(R.id.ratio_layout)).getChildCount());
        activity.findViewById(R.id.select_music).performClick();
        RecyclerView music = activity.findViewById(R.id.music_list).findViewById(R.id.recycler_view);
        waitFor(() -> music.getChildCount() == 3);
        music.getChildAt(1).performClick();
        // Save in the music list applies the second row, whose title and file URL are then
        // checked.
        activity.findViewById(R.id.music_list).findViewById(R.id.save).performClick();
        assertEquals("Calm morning", ((TextView) activity.findViewById(R.id.select_music_text)).getText().toString());
        assertEquals(StubServer.baseUrl() + "/files/m1.mp3", activity.selectedMusic.url);
    }

    @Test
    public void stepOneWithNoDesignShowsTheToast() {
        RenderProcessActivity activity = open();
        designList(activity);
        activity.findViewById(R.id.next_button).performClick();
        // Idling the main looper runs the tasks posted to it, so the toast exists before its text
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("capp_eef2b1f77", ShadowToast.getTextOfLatestToast());
        // Without a picked design, no check request reaches the server.
        assertNull(StubServer.last(CHECK));
    }

    @Test
    public void twoCheckedDesignsReachStepTwoAndRenderNeedsCouponsForTheChosenResolution() {
        // Coupons for u1 are put on the stub before the screen opens, and the comment below says
        // they cover 720P only.
        Users.grantCoupon("u1", 20, 489, 490, 491, 492, 493);
        RenderProcessActivity activity = checkedTwoDesigns();
        // Both picked designs go out in obsDesignIds.
        assertEquals(2, StubServer.last(CHECK).argJson("obsDesignIds").getAsJsonArray().size());
        assertEquals(2, activity.step);
        View root = activity.detailFragment.getView();
        // video_number shows how many designs were picked.
        assertEquals("2", ((TextView) root.findViewById(R.id.video_number)).getText().toString());
        // The coupons must be loaded before the button state means anything.
        waitFor(() -> !activity.detailFragment.presenter.coupons.isEmpty());
        // The coupons are for 720P only: at the first resolution, 480P, there are none to use.
        assertFalse(root.findViewById(R.id.render_button).isEnabled());
        ((android.view.ViewGroup) root.findViewById(R.id.resolution_layout)).getChildAt(1).performClick();
        waitFor(() -> root.findViewById(R.id.render_button).isEnabled());
    }

    @Test
    public void theCheckedPanelWaitsWhenCancelledAndGoesOnAtOnceWhenConfirmed() {
        Workspace.grantCopy("d1", "u1");
        RenderProcessActivity activity = open();
        designList(activity).getChildAt(0).performClick();
        PanelBinding success = (PanelBinding) activity.binding.renderingSuccess;
        activity.findViewById(R.id.next_button).performClick();
        waitFor(() -> success.content.getVisibility() == View.VISIBLE);
        // After cancel the panel hides, and even ten seconds of main-looper time leave the screen
        // on step 1.
        success.cancel.performClick();
        assertEquals(View.GONE, success.content.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, activity.step);

        activity.findViewById(R.id.next_button).performClick();
        waitFor(() -> success.content.getVisibility() == View.VISIBLE);
        // Confirm moves to step 2 at once, without any looper time passing.
        success.confirm.performClick();
        assertEquals(2, activity.step);
    }

    @Test
    public void withCouponsARenderIsSubmittedAndTheTaskListShowsItDone() {
        // These coupons let the render button enable at the default resolution.
        Users.grantCoupon("u1", 20, 453, 454, 450, 451, 452);
        RenderProcessActivity activity = checkedTwoDesigns();
        View button = activity.detailFragment.getView().findViewById(R.id.render_button);
        waitFor(button::isEnabled);
        // the coupon panel opens from its area and closes from its cover
        View cover = activity.detailFragment.binding.couponDialog.cover;
        activity.detailFragment.getView().findViewById(R.id.coupon_area).performClick();
        assertEquals(View.VISIBLE, cover.getVisibility());
        cover.performClick();
        assertEquals(View.GONE, cover.getVisibility());
        button.performClick();
        waitFor(() -> StubServer.last("/api/diy/batch-render") != null);
        // The submitted taskId matches the activity's own taskId.
        assertEquals(activity.taskId, StubServer.last("/api/diy/batch-render").arg("taskId"));
        // Once the render is submitted, the activity finishes and starts the task list.
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RenderTaskListActivity.class.getName(), next.getComponent().getClassName());
        // The request holds one coupon entry per video, which makes two.
        assertTrue(StubServer.last("/api/diy/batch-render").argJson("videoCouponDataList").getAsJsonArray().size() == 2);
        JsonObject video = StubServer.last("/api/diy/batch-render").argJson("videoCouponDataList").getAsJsonArray().get(0).getAsJsonObject();
        JsonObject spent = video.getAsJsonArray("couponUsageList").get(0).getAsJsonObject();
        // The first coupon's usageCount equals the coupons that video needs.
        assertEquals(video.get("needTotalCoupon").getAsInt(), spent.get("usageCount").getAsInt());
        assertTrue(spent.has("couponId"));
        // Each look at the task list finds the new task one step further, until it is done.
        assertEquals("capp_7f4a6944c: 0/2", newestTaskStatus());
        assertEquals("capp_7f4a6944c: 1/2", newestTaskStatus());
        assertEquals("capp_6bf3534e5", newestTaskStatus());
    }

    private static String newestTaskStatus() {
        // A fresh list activity is built on each call, so each call makes a new fetch.
        RenderTaskListActivity tasks = Robolectric.buildActivity(RenderTaskListActivity.class).setup().get();
        View[] status = new View[1];
        waitFor(() -> (status[0] = tasks.findViewById(R.id.status)) != null);
        return ((TextView) status[0]).getText().toString();
    }
}
