/*
 * Robolectric tests for the design detail screen, run against a stub server. The open helper signs
 * in, starts the activity with an obsDesignId extra, and returns once the first load has produced
 * items and the refresh spinner has stopped. The tests cover several flows: the sections and the
 * picture preview, the section navigation and pull-to-refresh, the signed-out cover, and sharing
 * through to the Pinterest intent built from the share key.
 */
package com.alvera.app.scaffold.ui.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.PreviewActivity;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;
import support.AppTest;

public class DesignDetailTest extends AppTest {

    private static DesignDetailActivity open(String id) {
        signIn("ann@example.com");
        Intent intent = new Intent(App.instance, DesignDetailActivity.class).putExtra("obsDesignId", id);
        DesignDetailActivity activity = Robolectric.buildActivity(DesignDetailActivity.class, intent).setup().get();
        // Both conditions must hold, so a test starts only after items exist and the load's
        // refresh indicator is off.
        waitFor(() -> activity.adapter.getItemCount() > 0 && !activity.contentView.swipeRefreshLayout.isRefreshing());
        return activity;
    }

    @Test
    public void aDesignsDetailShowsItsSectionsFromTheServer() {
        DesignDetailActivity activity = open("d1");
        // Opening a design issues two requests, the detail and the pano detail, and each carries
        // the id as obsDesignId.
        assertEquals("d1", StubServer.last("/api/wbs/app/design/detail").param("obsDesignId"));
        assertEquals("d1", StubServer.last("/api/wbs/app/design/pano/detail").param("obsDesignId"));
        List<String> shown = new ArrayList<>();
        // Texts found under the decor view go into shown. Passing shown.toString() as the message
        // prints all of them if the assertion fails.
        texts(activity.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("Sunny loft"));
        assertTrue(shown.toString(), activity.adapter.getItemCount() > 2);
        View[] picture = new View[1];
        // The assignment inside the lambda stores the view once it exists. The click goes to the
        // image's parent, and it starts PreviewActivity with an imageUrl under /files/d1.
        waitFor(() -> (picture[0] = activity.findViewById(R.id.item_pic_image)) != null);
        ((View) picture[0].getParent()).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("imageUrl").startsWith(StubServer.baseUrl() + "/files/d1"));
    }

    @Test
    public void theNavigationJumpsToASectionAndPullingDownReloads() throws Exception {
        DesignDetailActivity activity = open("d1");
        activity.findViewById(R.id.design_detail_navigation).performClick();
        assertEquals(View.VISIBLE, activity.navigationLayout.getVisibility());
        TextView last = (TextView) activity.navigationEntries.get(activity.navigationEntries.size() - 1);
        last.performClick();
        // Tapping the last entry colours it c_blue while the first stays N1, so only the chosen
        // entry is highlighted.
        assertEquals(activity.getColor(R.color.c_blue), last.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.N1), ((TextView) activity.navigationEntries.get(0)).getCurrentTextColor());
        activity.navigationLayout.performClick();
        // The looper is advanced two seconds before the check, so the panel is not expected to be
        // gone straight after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, activity.navigationLayout.getVisibility());

        // SwipeRefreshLayout keeps its refresh listener in the private field mListener. The
        // listener is read by reflection and onRefresh is called directly, as a pull gesture would
        // call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.contentView.swipeRefreshLayout)).onRefresh();
        waitFor(() -> StubServer.requests().stream().filter(r -> r.path.equals("/api/wbs/app/design/detail")).count() == 2
                && !activity.contentView.swipeRefreshLayout.isRefreshing());
        // After the reload there is still one navigation entry per adapter item, so reloading does
        // not stack duplicate entries.
        assertEquals(activity.adapter.getItemCount(), activity.navigationEntries.size());
    }

    @Test
    public void signedOutTheSampleDesignIsShownUnderACoverThatOffersSignUp() {
        // There is no sign-in here, and design d0 is the one shown signed out. That is also why
        // the wait does not check the refresh spinner.
        Intent intent = new Intent(App.instance, DesignDetailActivity.class).putExtra("obsDesignId", "d0");
        DesignDetailActivity activity = Robolectric.buildActivity(DesignDetailActivity.class, intent).setup().get();
        waitFor(() -> activity.adapter.getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.design_detail_cover).getVisibility());
        activity.findViewById(R.id.design_detail_sign_up).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), started.getComponent().getClassName());
        // The sign-up button opens NewLoginActivity with type "signup", the same extra its own
        // tests use to open the sign-up step.
        assertEquals("signup", started.getStringExtra("type"));
    }

    @Test
    public void shareAsksForTheKeyAndOpensTheSheetWithTheLink() {
        DesignDetailActivity activity = open("d1");
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The share sheet starts at once with the design id. The share link arrives afterwards in
        // the static ShareActivity.sharedContent, once the shares request with did=d1 has been
        // answered.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("d1", started.getStringExtra("obsDesignId"));
        waitFor(() -> ShareActivity.sharedContent != null);
        assertEquals("d1", StubServer.last("/api/wbs/v2/shares").param("did"));
        String link = ShareActivity.sharedContent;
        // The link must end in /pub/saas/apps/share/ followed by 32 lowercase hex characters.
        assertTrue(link, link.matches(".*/pub/saas/apps/share/[0-9a-f]{32}"));
        // the key came after the sheet opened; Pinterest uses it with the design's title and image
        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, started).setup().get();
        sheet.findViewById(R.id.share_pinterest).performClick();
        Intent pinIntent = shadowOf(sheet).getNextStartedActivity();
        assertEquals("com.pinterest", pinIntent.getPackage());
        Uri pin = pinIntent.getData();
        // The Pinterest intent targets the com.pinterest package. Its url parameter is the link
        // with utm_source and utm_medium appended, media is the sheet's imageUrl extra, and
        // description is the design title. Once it is sent, the sheet finishes.
        assertEquals(link + "?utm_source=app_share&utm_medium=pinterest", pin.getQueryParameter("url"));
        assertEquals(started.getStringExtra("imageUrl"), pin.getQueryParameter("media"));
        assertEquals("Sunny loft", pin.getQueryParameter("description"));
        assertTrue(sheet.isFinishing());
    }
}
