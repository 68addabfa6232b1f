/*
 * Exercises the home tab screen against the stub server. It covers login gating and tab selection
 * from intents, the bell and feed reload, the unread dot, the once-a-day update dialog, the
 * notification-permission prompt, push-token registration, page-view logging and the sign-in
 * dialog raised by a push. Tests read results from the server's recorded requests and from
 * Robolectric shadows, and often wait on a condition because network work finishes off the main
 * thread. The helpers build a default home, tap a tab by its position in the tab bar's view tree,
 * and search the request log for a tracking record.
 */
package com.alvera.app.scaffold.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.MessageRepository;
import com.alvera.app.scaffold.service.AlveraFCMService;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.message.MessageActivity;
import com.alvera.app.scaffold.view.WindowInsetsFrameLayout;
import com.alvera.capp.R;
import com.flyco.tablayout.CommonTabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.dialog.SignInDialog;
import app.dialog.UpdateDialog;
import app.event.EventRecord;
import app.event.LogoutEvent;
import app.log.AppLog;
import observer.CallbackObserver;
import stub.server.Messages;
import stub.server.Misc;
import stub.server.Req;
import stub.server.StubServer;
import stub.server.Users;
import support.AppTest;

public class TabActivityTest extends AppTest {
    /**
     * Path of the behaviour-log endpoint that page views and durations are posted to.
     */
    private static final String LOG = "/api/toolbehaviors/example_app_visitor/log";

    /**
     * Builds a home from the default intent, driven through resume.
     */
    private static TabActivity home() {
        return Robolectric.buildActivity(TabActivity.class).setup().get();
    }

    /**
     * The tab bar's first child is the row of tab views, so index picks a tab by position; the
     * click goes through the same listener as a real tap.
     */
    private static void tapTab(TabActivity tabs, int index) {
        ((ViewGroup) ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getChildAt(0)).getChildAt(index).performClick();
    }

    /**
     * Scans every recorded request and returns true at the first log post whose action and
     * page_name both match; returns false if none does.
     */
    private static boolean logged(String action, String page) {
        for (Req req : StubServer.requests()) {
            if (req.path.equals(LOG) && action.equals(req.arg("action")) && page.equals(req.arg("page_name"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loggedOutTheOtherTabsOpenLoginAndTheBarReturnsToCommunity() {
        // The controller is kept so a new intent can later be delivered to the same instance.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class).setup();
        TabActivity tabs = controller.get();
        // While logged out, creating the home starts the login screen straight away.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        tapTab(tabs, 1);
        assertEquals(NewLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getCurrentTab());
        // Refusing tab 1 leaves tab 0 selected, with the community fragment shown.
        assertTrue(tabs.communityFragment.isVisible());
        // a new intent for Me is held to the same check
        controller.newIntent(new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 3));
        assertEquals(NewLoginActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getCurrentTab());
    }

    @Test
    public void theTabFrameTakesInsetsGivenAsARect() {
        WindowInsetsFrameLayout frame = home().findViewById(R.id.tab_frame);
        // Passes a 24-pixel top inset as a Rect; the test passes as long as this call and the
        // measure below throw nothing.
        frame.fitSystemWindows(new Rect(0, 24, 0, 0));
        frame.measure(0, 0);
    }

    @Test
    public void theBellOpensMessagesAndReselectingCommunityReloadsTheFeed() {
        TabActivity tabs = home();
        // Clears any activities started during creation, so the next started intent is the bell's.
        shadowOf(tabs).clearNextStartedActivities();
        tabs.findViewById(R.id.notification).performClick();
        assertEquals(MessageActivity.class.getName(), shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        // The first feed load must end before counting, or its request could fall outside the
        // baseline.
        waitFor(() -> !tabs.communityFragment.loading);
        long searches = StubServer.requests().stream().filter(r -> r.path.equals("/api/i18n/forum/content/search")).count();
        tapTab(tabs, 0);
        // Reselecting the current tab must send exactly one more feed search.
        waitFor(() -> StubServer.requests().stream().filter(r -> r.path.equals("/api/i18n/forum/content/search")).count() == searches + 1);
    }

    @Test
    public void theIntentPicksTheTabAndReturningFromAPostResetsTheFeed() {
        signIn("ann@example.com");
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class,
                new Intent(App.instance, TabActivity.class).putExtra("tabIndex", 1)).setup();
        TabActivity tabs = controller.get();
        assertEquals(1, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getCurrentTab());
        // tabIndex 1 in the launch intent selects and shows the second tab.
        assertTrue(tabs.fragments.get(1).isVisible());

        // A fromPost intent returns the bar to tab 0.
        controller.newIntent(new Intent(App.instance, TabActivity.class).putExtra("fromPost", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getCurrentTab());
        assertTrue(tabs.communityFragment.isVisible());
        // The reset feed reloads with a search request that has no choiceness argument.
        waitFor(() -> !tabs.communityFragment.loading && StubServer.last("/api/i18n/forum/content/search").arg("choiceness") == null);
    }

    @Test
    public void theUnreadDotFollowsTheServersCountAndLogoutHidesIt() {
        signIn("ann@example.com");
        // Seeds two unread system messages for user u1, so the first count is non-zero.
        Messages.addUnread("u1", Messages.SYSTEM, 2);
        TabActivity tabs = home();
        View dot = tabs.findViewById(R.id.unread_dot);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        boolean[] read = new boolean[1];
        // Marks everything as read on the server; the flag only records success, and errors are
        // ignored.
        new MessageRepository().postAllRead().subscribe(new CallbackObserver<String>(ok -> read[0] = true, error -> { }));
        waitFor(() -> read[0]);
        // Posting this event after the read call makes the home take up the new zero count, which
        // hides the dot.
        AppLog.post(new EventRecord(0, null, true));
        waitFor(() -> dot.getVisibility() == View.INVISIBLE);
        Messages.addUnread("u1", Messages.SYSTEM, 1);
        // A system-type push message, arriving with one new unread message, must bring the dot
        // back.
        Robolectric.setupService(AlveraFCMService.class).onMessageReceived(new RemoteMessage(new HashMap<>(Map.of("type", "system"))));
        waitFor(() -> dot.getVisibility() == View.VISIBLE);

        tapTab(tabs, 3);
        // The dot is forced visible, so that logout hiding it is actually observed.
        dot.setVisibility(View.VISIBLE);
        AppLog.post(new LogoutEvent());
        // 200 ms of looper time lets the logout handling run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0, ((CommonTabLayout) tabs.findViewById(R.id.tab_bar)).getCurrentTab());
        assertEquals(View.INVISIBLE, dot.getVisibility());
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogOnceADay() {
        // The stub reports version code 416, which the test expects to trigger the update dialog.
        Misc.setVersionCode(416);
        TabActivity tabs = home();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        // Drops activities started during creation, so the next one taken is the store intent.
        shadowOf(tabs).clearNextStartedActivities();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_update_confirm).performClick();
        assertEquals("market://details?id=" + tabs.getPackageName(), shadowOf(tabs).getNextStartedActivity().getDataString());
        // Confirming the update also dismisses the dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        home();
        shadowOf(Looper.getMainLooper()).idle();
        // A second home in the same run makes no new config request, leaving one fetch in total.
        assertEquals(1, StubServer.requests().stream().filter(r -> r.path.equals("/cps/api/client/config")).count());
    }

    @Test
    public void homeAsksToNotifyAndARefusalIsToldInAToast() {
        TabActivity tabs = home();
        ShadowActivity.PermissionsRequest request = shadowOf(tabs).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // Answers the notification permission request with a denial.
        tabs.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // The denial is reported as a toast showing this resource string.
        assertEquals(tabs.getString(R.string.capp_51345964a), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTokensReachTheServer() {
        // The tokens are set before sign-in and before the home starts, so registration picks them
        // up.
        FirebaseMessaging.setTestToken("fcm-token");
        MobPush.setTestRegistrationId("mob-id");
        signIn("ann@example.com");
        home();
        waitFor(() -> StubServer.last("/api/account/user/device/relation") != null
                && StubServer.last("/api/account/mobpush/user-device-relation") != null);
        assertEquals("fcm-token", StubServer.last("/api/account/user/device/relation").arg("deviceToken"));
        assertEquals("mob-id", StubServer.last("/api/account/mobpush/user-device-relation").arg("registrationId"));
        // The deviceId sent with the push token must map, on the stub, to user u1.
        assertEquals("u1", Users.deviceOf(StubServer.last("/api/account/user/device/relation").arg("deviceId")).get("obsUserId").getAsString());
    }

    @Test
    public void pageViewsAndDurationsReachTheLog() throws Exception {
        signIn("ann@example.com");
        TabActivity tabs = home();
        waitFor(() -> logged("view", "CommunityWaterFallFragment"));
        // Keeps the first tab shown for over a second of real time before switching away.
        Thread.sleep(1100);
        tapTab(tabs, 1);
        // Switching tabs must log the community tab's duration and a view of the workspace tab.
        waitFor(() -> logged("duration", "CommunityWaterFallFragment") && logged("view", "WorkspaceFragment"));
    }

    @Test
    public void aDailyTaskPushShowsTheSignInDialog() {
        home();
        HashMap<String, String> extras = new HashMap<>();
        extras.put("isShowDialog", "true");
        extras.put("award", "+5");
        extras.put("description", "Daily sign-in");
        // A push with isShowDialog set to "true" carries the award and description that the dialog
        // shows.
        MobPush.deliverNotification(new MobPushNotifyMessage(extras));
        // Delivery is handled on the main looper, so the looper is run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        SignInDialog dialog = (SignInDialog) ShadowDialog.getLatestDialog();
        assertEquals("+5", ((TextView) dialog.findViewById(R.id.dialog_sign_in_award)).getText().toString());
        assertEquals("Daily sign-in", ((TextView) dialog.findViewById(R.id.dialog_sign_in_description)).getText().toString());
    }
}
