/*
 * Drives the login screen's social sign-in buttons under Robolectric and checks what each path
 * sends and where it leads, using the requests StubServer recorded and App's logged-in flag. Each
 * test builds a fresh NewLoginActivity. The Google tests complete the account picker by feeding
 * the pending intent that Robolectric saved back into onActivityResult. The Facebook test clicks
 * twice, first with no token set and then with a token registered in Accounts. The last test
 * compares the Intercom client's messenger counter before and after a menu click.
 */
package com.alvera.app.scaffold.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.settings.intent.UserNameSetActivity;
import com.alvera.capp.R;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.identity.Identity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.intercom.android.sdk.Intercom;
import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class SocialSignInTest extends AppTest {

    @Test
    public void googleWithAnAccountLogsInThroughTheServerAndANewUserSetsAName() {
        // The token the picker returns and the account Accounts maps to it are both set before the
        // click, because the click starts the flow that reads them.
        Identity.setTestToken("google-id-token");
        Accounts.registerSocialToken("GOOGLE", "google-id-token", "gail@example.com");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.google).performClick();
        // The picker is launched after the click rather than inside it, so the request is awaited
        // before it is read.
        waitFor(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        ShadowActivity.IntentSenderRequest picker = shadowOf(activity).getLastIntentSenderRequest();
        // The result intent comes from the pending intent Robolectric saved, and is handed back as
        // if an account had been chosen.
        Intent picked = shadowOf(((RoboIntentSender) picker.intentSender).getPendingIntent()).getSavedIntent();
        activity.onActivityResult(picker.requestCode, Activity.RESULT_OK, picked);
        waitFor(activity::isFinishing);
        assertTrue(App.isLoggedIn());
        assertEquals("google-id-token", StubServer.last("/api/account/social/login/native").param("identityToken"));
        // After logging in, a new account goes on to UserNameSetActivity to choose a name.
        assertEquals(UserNameSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleWithoutAnAccountShowsTheFailureAndStays() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.google).performClick();
        waitFor(() -> "Google login failed".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        // The toast is reset first, so the assertion can only see a toast raised by this cancelled
        // result (request code 2, null data), not the one awaited above.
        activity.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals("Google login failed", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(StubServer.last("/api/account/social/login/native"));
    }

    @Test
    public void facebookLogsInAKnownUserAndACancelLeavesTheScreen() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.facebook).performClick();
        // With no Facebook test token set, the first click is idled through and must neither
        // finish the screen nor reach the server.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(StubServer.last("/api/account/social/login/native"));

        LoginButton.setTestToken("facebook-token");
        Accounts.registerSocialToken("FACEBOOK", "facebook-token", "ann@example.com");
        activity.findViewById(R.id.facebook).performClick();
        waitFor(activity::isFinishing);
        assertEquals("FACEBOOK", StubServer.last("/api/account/social/login/native").param("provider"));
        assertTrue(App.isLoggedIn());
        // Unlike the new Google user, a known Facebook user is sent to no further activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theServiceMenuOpensTheMessenger() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The counter is read just before the click, so the assertion compares against its current
        // value rather than an absolute one.
        int opened = Intercom.client().messengerOpened;
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_service));
        assertEquals(opened + 1, Intercom.client().messengerOpened);
    }
}
