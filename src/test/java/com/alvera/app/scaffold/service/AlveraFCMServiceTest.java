/*
 * Covers push handling: token registration with the server, data messages that show the award
 * dialog, and opened notifications that route through the splash screen. Firebase messages go
 * straight to AlveraFCMService, while MobPush messages come in through the library's test hooks;
 * both lead to the same dialog. openNotification opens a notification and feeds the resulting
 * intent to a fresh SplashScreenActivity. It returns whatever that splash starts next, and an
 * Instrumentation monitor catches intents launched as a task stack.
 */
package com.alvera.app.scaffold.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.TaskCenterActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;
import com.google.firebase.messaging.RemoteMessage;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.common.DeviceIdStore;
import stub.server.StubServer;
import support.AppTest;

public class AlveraFCMServiceTest extends AppTest {

    @Test
    public void newTokensReachTheServerWithTheDeviceId() {
        // The service is created directly; onNewToken alone must send the token, and the stub
        // records the request once it arrives.
        Robolectric.setupService(AlveraFCMService.class).onNewToken("fcm-1");
        waitFor(() -> StubServer.last("/api/account/user/device/relation") != null);
        assertEquals("fcm-1", StubServer.last("/api/account/user/device/relation").arg("deviceToken"));
        String deviceId = DeviceIdStore.instance.getUuid();
        // 36 characters is the canonical UUID text form: 32 hex digits and four hyphens.
        assertEquals(36, deviceId.length());
        assertEquals(deviceId, StubServer.last("/api/account/user/device/relation").arg("deviceId"));

        // Set before home is built, so the MobPush registration that home sends carries this id.
        MobPush.setTestRegistrationId("reg-1");
        TabActivity home = Robolectric.buildActivity(TabActivity.class).setup().get();
        waitFor(() -> StubServer.last("/api/account/mobpush/user-device-relation") != null);
        NotificationManager notifications = home.getSystemService(NotificationManager.class);
        // Setting up home also creates the default notification channel named by the resource.
        assertNotNull(notifications.getNotificationChannel(home.getString(R.string.fcm_default_channel_id)));
        assertEquals("reg-1", StubServer.last("/api/account/mobpush/user-device-relation").arg("registrationId"));
        assertEquals(deviceId, StubServer.last("/api/account/mobpush/user-device-relation").arg("deviceId"));
    }

    @Test
    public void aDataMessageAskingForTheDialogShowsItsAward() {
        // Home is set up first so a screen is showing when the message arrives.
        TabActivity home = Robolectric.buildActivity(TabActivity.class).setup().get();
        Map<String, String> data = new HashMap<>();
        data.put("isShowDialog", "true");
        data.put("award", "10");
        data.put("description", "Daily");
        // isShowDialog must be the string "true"; award and description are shown as given.
        Robolectric.setupService(AlveraFCMService.class).onMessageReceived(new RemoteMessage(data));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.dialog_sign_in_award)).getText().toString());
        assertEquals("Daily", ((TextView) dialog.findViewById(R.id.dialog_sign_in_description)).getText().toString());

        // the same through MobPush
        HashMap<String, String> extras = new HashMap<>(data);
        extras.put("award", "20");
        MobPush.deliverNotification(new MobPushNotifyMessage(extras));
        // The second delivery opens a new dialog object rather than updating the first one, which
        // this wait relies on.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_in_award)).getText().toString());
        // the dialog leads to the task centre
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home screen opened before
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sign_in_open).performClick();
        // After the drain above, only the start caused by the click is left in the queue.
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Returns the intent the splash starts for a notification whose pushData is the given text.
     */
    private static Intent openNotification(String pushData) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("pushData", pushData);
        MobPush.openNotification(new MobPushNotifyMessage(extras));
        // Opening a MobPush notification starts a screen with the push_open_action action, and
        // that intent is then handed to the splash.
        Intent opened = shadowOf(App.instance).getNextStartedActivity();
        assertEquals("push_open_action", opened.getAction());
        // a web page opens from the splash as a task stack, which only a monitor sees
        Intent[] stacked = new Intent[1];
        Instrumentation.ActivityMonitor monitor = new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Intent intent) {
                // Records the stacked start; returning a non-null result makes the instrumentation
                // treat the start as handled by the monitor.
                stacked[0] = intent;
                return new Instrumentation.ActivityResult(0, null);
            }
        };
        InstrumentationRegistry.getInstrumentation().addMonitor(monitor);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, opened).setup().get();
        // the splash waits for its ad (at most 3 s), then routes on the next frame
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        splash.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
        // Removed before any assertion, so a failure cannot leave the monitor catching later
        // starts.
        InstrumentationRegistry.getInstrumentation().removeMonitor(monitor);
        assertTrue(splash.isFinishing());
        // A plain start, not a stack, is found in the splash's own list of started activities
        // instead.
        Intent next = stacked[0] != null ? stacked[0] : shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void anOpenedNotificationGoesToItsLinkAndMalformedDataOpensHome() {
        Intent web = openNotification("{\"k-url\":\"/challenge/7\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The relative k-url is resolved against the stub server's base URL.
        assertEquals(StubServer.baseUrl() + "/challenge/7", web.getStringExtra("url"));

        // Text that is not valid JSON falls back to home.
        Intent home = openNotification("{k-url");
        assertEquals(TabActivity.class.getName(), home.getComponent().getClassName());
    }
}
