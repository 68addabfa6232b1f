package com.alvera.app.scaffold.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.SplashScreenActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;
import com.google.firebase.messaging.RemoteMessage;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushNotifyMessage;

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
        Robolectric.setupService(AlveraFCMService.class).onNewToken("fcm-1");
        waitFor(() -> StubServer.last("/api/account/user/device/relation") != null);
        assertEquals("fcm-1", StubServer.last("/api/account/user/device/relation").arg("deviceToken"));
        String deviceId = DeviceIdStore.instance.getUuid();
        assertEquals(36, deviceId.length());
        assertEquals(deviceId, StubServer.last("/api/account/user/device/relation").arg("deviceId"));

        MobPush.setTestRegistrationId("reg-1");
        Robolectric.buildActivity(TabActivity.class).setup();
        waitFor(() -> StubServer.last("/api/account/mobpush/user-device-relation") != null);
        assertEquals("reg-1", StubServer.last("/api/account/mobpush/user-device-relation").arg("registrationId"));
        assertEquals(deviceId, StubServer.last("/api/account/mobpush/user-device-relation").arg("deviceId"));
    }

    @Test
    public void aDataMessageAskingForTheDialogShowsItsAward() {
        Robolectric.buildActivity(TabActivity.class).setup();
        Map<String, String> data = new HashMap<>();
        data.put("isShowDialog", "true");
        data.put("award", "10");
        data.put("description", "Daily");
        Robolectric.setupService(AlveraFCMService.class).onMessageReceived(new RemoteMessage(data));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("10", ((TextView) dialog.findViewById(R.id.dialog_sign_in_award)).getText().toString());
        assertEquals("Daily", ((TextView) dialog.findViewById(R.id.dialog_sign_in_description)).getText().toString());
    }
}
