/*
 * Robolectric tests for NewLoginActivity, the email log-in and sign-up screen. Public static
 * helpers, callable from outside this class, do three jobs: open the email log-in page, fill in
 * and submit the form, and answer the recaptcha dialog. The last of these passes a token to the
 * JavaScript bridge inside the dialog's WebView. LoginListener is registered through AppLog to
 * catch the EventLogin that a log-in raises. The tests cover a successful log-in, local email
 * checking, a server error message, and how back presses leave each step.
 */
package com.alvera.app.scaffold.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.capp.R;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.event.EventLogin;
import app.log.AppLog;
import stub.server.StubServer;
import support.AppTest;

public class NewLoginActivityTest extends AppTest {

    /** The landing screen with the email log-in page shown. */
    public static NewLoginActivity openLogInPage() {
        // The go_login tap shows the log-in step, and the method returns only once its email field
        // exists.
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.go_login).performClick();
        waitFor(() -> activity.findViewById(R.id.email_edit) != null);
        return activity;
    }

    /**
     * Fills both fields and taps next without waiting, so callers wait for whatever result they
     * expect.
     */
    public static void logIn(NewLoginActivity activity, String email, String password) {
        ((EditText) activity.findViewById(R.id.email_edit)).setText(email);
        ((EditText) activity.findViewById(R.id.password_edit)).setText(password);
        activity.findViewById(R.id.next_layout).performClick();
    }

    /** Answers the recaptcha dialog the way its page does: the bridge gets the token. */
    public static void passRecaptcha(String token) {
        // The dialog's WebView is the first child of its content view.
        WebView page = (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The URL check makes sure the latest dialog really is the sign-up recaptcha before the
        // token is posted to the android_bridge interface.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pub/mobile/mobile-h5/recaptcha?action=android_signup"));
        ((BaseLoginFragment<?, ?>.JsBridge) shadowOf(page).getJavascriptInterface("android_bridge")).postToken(token);
    }

    /**
     * Keeps the last EventLogin it receives in received, which stays null until an event comes in.
     */
    public static final class LoginListener {
        EventLogin received;

        @Subscribe
        public void onEvent(EventLogin event) {
            received = event;
        }
    }

    @Test
    public void logInWithAKnownAccountStoresTheSessionLoadsTheUserAndCloses() {
        NewLoginActivity activity = openLogInPage();
        LoginListener listener = new LoginListener();
        AppLog.register(listener);
        logIn(activity, "ann@example.com", "Secret123");
        waitFor(App::isLoggedIn);
        // Once logged in, the looper is advanced 200 ms before isFinishing is checked, so closing
        // the screen is not expected to be synchronous.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        assertEquals("Secret123", StubServer.last("/api/account/oauth/token").arg("password"));
        // The user's name arrives after the session does, so it needs its own wait.
        waitFor(() -> "Ann".equals(App.instance.getUserInfo().getName()));
        assertTrue(listener.received.isSuccess);
        AppLog.unregister(listener);
    }

    @Test
    public void anInvalidEmailSendsNothingAndAWrongPasswordShowsTheServersMessage() {
        NewLoginActivity activity = openLogInPage();
        // "abc" fails a check made on the device. The tip shows capp_738e29717 and no
        // /api/account/ request is sent. Clearing the email then empties the field and disables
        // the next button.
        logIn(activity, "abc", "Secret123");
        TextView tip = activity.findViewById(R.id.invalid_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals(activity.getString(R.string.capp_738e29717), tip.getText().toString());
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.path.startsWith("/api/account/")));
        activity.findViewById(R.id.email_clear).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.email_edit)).getText().toString());
        assertFalse(activity.findViewById(R.id.next_layout).isEnabled());

        // A wrong password reaches the server, and its message is shown as a toast. The screen
        // stays open and the user stays logged out.
        logIn(activity, "ann@example.com", "wrong-pass1");
        waitFor(() -> "Incorrect email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void openedForSignUpItShowsThatStepAndBackLeavesStepByStep() {
        // Opened with type "signup", the screen shows the sign-up step. The first back press
        // removes that fragment but keeps the activity, and only the second back press finishes
        // it.
        Intent signUp = new Intent(App.instance, NewLoginActivity.class).putExtra("type", "signup");
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class, signUp).setup().get();
        waitFor(() -> activity.signupFragment != null && activity.signupFragment.getView() != null);
        activity.onBackPressed();
        waitFor(() -> !activity.signupFragment.isAdded());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheOnlyStepHidesTheStepContainer() {
        NewLoginActivity activity = openLogInPage();
        activity.onBackPressed();
        // After a single back press from the log-in step, the back stack is empty and the
        // R.id.fragment container is hidden, while the activity stays open.
        waitFor(() -> activity.getSupportFragmentManager().getBackStackEntryCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.fragment).getVisibility());
    }
}
