/*
 * Checks account gating on the home tabs and push registration after sign-in. When logged out, the
 * home starts the login screen at once, and tapping another tab sends the user there again without
 * leaving tab 0. When signed in, the home registers the device with both push providers, and the
 * stub server's device record must link the stored device id to the user.
 */
package com.alvera.app.scaffold.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.mob.pushsdk.MobPush;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.common.DeviceIdStore;
import stub.server.StubServer;
import stub.server.Users;
import support.AppTest;

public class TabActivityAccountTest extends AppTest {

    @Test
    public void loggedOutTheHomeOpensLogInAndTheOtherTabsAskForIt() {
        TabActivity activity = Robolectric.buildActivity(TabActivity.class).setup().get();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        CommonTabLayout tabs = (CommonTabLayout) activity.binding.tabBar;
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, tabs.getCurrentTab());
    }

    @Test
    public void afterLogInTheDeviceIsRegisteredForPush() {
        signIn("ann@example.com");
        // Fixed tokens for both push SDKs are set before the home starts, so registration sends
        // these values.
        FirebaseMessaging.setTestToken("fcm-token");
        MobPush.setTestRegistrationId("mob-id");
        Robolectric.buildActivity(TabActivity.class).setup();
        waitFor(() -> StubServer.last("/api/account/user/device/relation") != null
                && StubServer.last("/api/account/mobpush/user-device-relation") != null);
        // The stub's record for this device's stored id must name the signed-in user u1.
        JsonObject device = Users.deviceOf(DeviceIdStore.instance.getUuid());
        assertEquals("u1", device.get("obsUserId").getAsString());
        assertEquals("fcm-token", StubServer.last("/api/account/user/device/relation").arg("deviceToken"));
        assertEquals("mob-id", StubServer.last("/api/account/mobpush/user-device-relation").arg("registrationId"));
    }
}
