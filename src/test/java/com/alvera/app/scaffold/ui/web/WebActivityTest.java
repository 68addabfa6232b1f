/*
 * Drives the web screens under Robolectric against the stub server. Pages built from a relative
 * path load at the server's base URL. The test then calls the web view's chrome client, web view
 * client and "_dsbridge" JavaScript interface by hand to reach title, share, analytics, logging,
 * close, file-chooser, download and popup handling. Results are read back from started intents,
 * toasts, the toolbar menu and the stub server's request log, so many checks poll with waitFor
 * instead of asserting at once.
 */
package com.alvera.app.scaffold.ui.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import androidx.appcompat.widget.Toolbar;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import android.util.Pair;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.List;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;
import com.alvera.lib.bridge.ui.web.HybridJavascriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.server.StubServer;
import support.AppTest;

public class WebActivityTest extends AppTest {

    /**
     * Every web screen tested here is expected to hold its page in a view with id web_content; a
     * missing view gives null and the shadow calls that follow fail.
     */
    private static WebView webOf(Activity activity) {
        return activity.findViewById(R.id.web_content);
    }

    /** Whether the log endpoint received a record with the value (the page logs its views there too). */
    private static boolean logged(String key, String value) {
        return StubServer.requests().stream().anyMatch(request -> request.path.equals("/api/toolbehaviors/example_app_visitor/log")
                && value.equals(request.arg(key)));
    }

    @Test
    public void aPageLoadsItsUrlAndItsBridgeLogsAndCloses() {
        // A relative path is given; the load assertion shows it is prefixed with the stub server's
        // base URL.
        Intent intent = WebActivity.buildIntent(App.instance, WebActivity.class, "/pub/mobile/h5/guide");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/guide", shadowOf(webOf(activity)).getLastLoadedUrl());

        // Calling the chrome client directly plays the page's title event; the toolbar title must
        // follow it.
        shadowOf(webOf(activity)).getWebChromeClient().onReceivedTitle(webOf(activity), "Guide");
        assertEquals("Guide", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The share menu item shares the page's full URL, not the relative path.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/guide", share.getStringExtra("url"));

        // The bridge is fetched under the name the page uses, "_dsbridge"; each call passes a
        // method name and a JSON string whose "data" member carries the arguments.
        HybridJavascriptInterface bridge = (HybridJavascriptInterface) shadowOf(webOf(activity)).getJavascriptInterface("_dsbridge");
        bridge.call("alvera.sendClickAction", "{\"data\":\"banner\"}");
        // Each action is checked through the log endpoint's recorded request, polled until it
        // arrives.
        waitFor(() -> logged("click_name", "banner"));
        bridge.call("alvera.sendViewAction", "{\"data\":\"guide\"}");
        waitFor(() -> logged("page_name", "guide"));
        bridge.call("alvera.logFirebaseEvent", "{\"data\":{\"name\":\"guide_open\",\"prop\":{\"from\":\"banner\"}}}");
        // The analytics instance keeps its events in a list, so the newest is the last entry; the
        // "prop" object becomes the event's Bundle.
        List<Pair<String, Bundle>> events = FirebaseAnalytics.getInstance(activity).events;
        assertEquals("guide_open", events.get(events.size() - 1).first);
        assertEquals("banner", events.get(events.size() - 1).second.getString("from"));
        // An event with no "prop" member is still logged under its name.
        bridge.call("alvera.logFirebaseEvent", "{\"data\":{\"name\":\"guide_seen\"}}");
        assertEquals("guide_seen", events.get(events.size() - 1).first);
        bridge.call("alvera.nativeShare", "{\"data\":{\"title\":\"Guide\",\"imageUrl\":\"" + StubServer.baseUrl() + "/files/g.png\"}}");
        // Native share keeps the page URL and adds the title and image URL passed in the call.
        share = shadowOf(activity).getNextStartedActivity();
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/guide", share.getStringExtra("url"));
        assertEquals("Guide", share.getStringExtra("title"));
        assertEquals(StubServer.baseUrl() + "/files/g.png", share.getStringExtra("imageUrl"));
        // the page turns its share button off
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getMenu().findItem(R.id.action_share));
        bridge.call("alvera.enableShareWeb", "{\"data\":{\"enable\":false}}");
        // The test polls the menu until the share item is gone rather than checking at once.
        waitFor(() -> toolbar.getMenu().findItem(R.id.action_share) == null);
        // closePage lives under the "_dsb" namespace rather than "alvera" and is expected to
        // finish the activity.
        bridge.call("_dsb.closePage", "{}");
        waitFor(activity::isFinishing);
    }

    @Test
    public void aRecreatedPageShowsOneFragment() {
        Intent intent = WebActivity.buildIntent(App.instance, WebActivity.class, "/pub/mobile/h5/guide");
        // recreate() destroys and rebuilds the activity; exactly one child in the base frame shows
        // the fragment is not added a second time on restore.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.activity_base_frame)).getChildCount());
    }

    @Test
    public void aFileChosenForAnUploadReachesThePage() {
        Intent intent = WebActivity.buildIntent(App.instance, WebActivity.class, "/upload");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = webOf(activity);
        // A one-slot array lets the chooser callback lambda store the Uris, since a captured local
        // must be effectively final.
        Uri[][] chosen = new Uri[1][];
        Uri picked = Uri.parse("content://media/external/images/1");

        // gallery
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        // The chooser shows its options as views in the decor view with ids 102 (gallery) and 101
        // (camera), as the two parts of this test use them.
        waitFor(() -> activity.getWindow().getDecorView().findViewById(102) != null);
        activity.getWindow().getDecorView().findViewById(102).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A gallery result with data set must reach the page's callback as a one-element array
        // holding that Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, chosen[0]);

        // camera, with its permission held
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA);
        // Clearing the slot and waiting for the earlier chooser's views to leave makes sure the
        // next result comes from the camera path alone.
        chosen[0] = null;
        waitFor(() -> activity.getWindow().getDecorView().findViewById(101) == null);
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> chosen[0] = uris, null);
        waitFor(() -> activity.getWindow().getDecorView().findViewById(101) != null);
        activity.getWindow().getDecorView().findViewById(101).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // "output" is the MediaStore.EXTRA_OUTPUT key: the capture intent names where the photo is
        // to be written.
        assertNotNull(capture.getParcelableExtra("output"));
        // The camera returns no data intent, so the page must receive the output Uri chosen before
        // capture.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertArrayEquals(new Uri[]{capture.getParcelableExtra("output")}, chosen[0]);
    }

    @Test
    public void taskCentreLoadsAndItsHelpOpensTheRules() {
        // The task centre needs no intent extras; it loads the task-center page by itself.
        TaskCenterActivity activity = Robolectric.buildActivity(TaskCenterActivity.class).setup().get();
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/task-center", shadowOf(webOf(activity)).getLastLoadedUrl());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        // The help item opens another screen whose "url" extra is the task rules page.
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/task-rule",
                shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aDownloadLinkIsSavedThroughTheDownloader() {
        Intent intent = WebActivity.buildIntent(App.instance, WebActivity.class, "/gallery");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = webOf(activity);
        // A URL with download=true is taken over by the web view client (true means the web view
        // does not load it) and handed to the downloader.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, StubServer.baseUrl() + "/files/room.png?download=true"));
        assertEquals("start downloading...", ShadowToast.getTextOfLatestToast());
        // The later toast carries the saved file's path after the "save at: " prefix; that file
        // must be non-empty and the server must have served the file.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("save at: "));
        assertTrue(new File(ShadowToast.getTextOfLatestToast().substring("save at: ".length())).length() > 0);
        assertNotNull(StubServer.last("/files/room.png"));
    }

    @Test
    public void aPopupOfThePageOpensAppLinksAsScreensAndOthersAsPages() {
        Intent intent = WebActivity.buildIntent(App.instance, WebActivity.class, "/pub/mobile/h5/guide");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = webOf(activity);
        // onCreateWindow expects a Message whose obj is a WebViewTransport; the chrome client puts
        // the new popup web view into it and the test reads it back.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = web.new WebViewTransport();
        shadowOf(web).getWebChromeClient().onCreateWindow(web, false, true, message);
        WebView popup = ((WebView.WebViewTransport) message.obj).getWebView();
        // A stub server /project/<id> link opens the community detail screen with that id, here
        // "c3".
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, StubServer.baseUrl() + "/project/c3");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommunityDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("c3", opened.getStringExtra("obsContentId"));
        // A link to another host opens a new web screen with the full URL unchanged.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://help.example/terms");
        opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://help.example/terms", opened.getStringExtra("url"));
    }
}
