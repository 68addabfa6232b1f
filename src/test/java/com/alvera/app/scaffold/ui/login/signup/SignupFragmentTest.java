/*
 * Exercises sign-up by email on the login screen. A new email moves on to the password step, and
 * matching passwords plus a passed recaptcha lead to the verify step. Typing the code Accounts
 * issued then activates the account and logs in. The second test checks the ways the flow is
 * stopped (a registered email, an all-digit password, mismatched passwords) and that none of them
 * reaches the validate endpoint. The third test drives the recaptcha dialog directly through its
 * WebView's JavaScript bridge and client. setPasswords fills both fields and presses Next, so each
 * call is one submit attempt.
 */
package com.alvera.app.scaffold.ui.login.signup;

import static com.alvera.app.scaffold.ui.login.NewLoginActivityTest.passRecaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.NewLoginActivityTest;
import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.ui.settings.intent.UserNameSetActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class SignupFragmentTest extends AppTest {

    /**
     * Both fields are set before the single Next click, so repeated calls on the same page act as
     * fresh submits with new values.
     */
    private static void setPasswords(View page, String one, String two) {
        ((EditText) page.findViewById(R.id.pass_one)).setText(one);
        ((EditText) page.findViewById(R.id.pass_two)).setText(two);
        page.findViewById(R.id.next_layout).performClick();
    }

    @Test
    public void signUpWithANewEmailAndTheCodeTheServerSentCreatesTheAccount() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.email).performClick();
        waitFor(() -> activity.signupFragment != null && activity.signupFragment.getView() != null);
        View signup = activity.signupFragment.getView();
        ((EditText) signup.findViewById(R.id.email_edit)).setText("dan@example.com");
        signup.findViewById(R.id.next_layout).performClick();
        waitFor(() -> activity.passwordSetFragment != null && activity.passwordSetFragment.getView() != null);
        setPasswords(activity.passwordSetFragment.getView(), "abcd1234", "abcd1234");
        passRecaptcha("captcha-token");
        waitFor(() -> activity.verifyFragment != null && activity.verifyFragment.getView() != null);
        // The password goes out with the validate request that comes before the verify step.
        assertEquals("abcd1234", StubServer.last("/api/account/email/validate").arg("password"));

        String code = Accounts.codeSentTo("dan@example.com");
        ((EditText) activity.verifyFragment.getView().findViewById(R.id.pin_view)).setText(code);
        // There is no confirm click: typing the code is enough to activate the account and log in.
        waitFor(App::isLoggedIn);
        // The activation request sends the typed code as its captcha parameter.
        assertEquals(code, StubServer.last("/api/account/register/active-by-captcha").param("captcha"));
        assertEquals(UserNameSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredEmailOrAWeakOrMismatchedPasswordGoesNoFurther() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.findViewById(R.id.email).performClick();
        waitFor(() -> activity.signupFragment != null && activity.signupFragment.getView() != null);
        View signup = activity.signupFragment.getView();
        ((EditText) signup.findViewById(R.id.email_edit)).setText("ann@example.com");
        signup.findViewById(R.id.next_layout).performClick();
        TextView tip = signup.findViewById(R.id.invalid_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        // A registered email is refused on the sign-up page with this tip, and the flow goes no
        // further.
        assertEquals(activity.getString(R.string.capp_99f4343b8), tip.getText().toString());

        // An unregistered email typed on the log-in page goes on to sign-up, then to the password.
        NewLoginActivity login = NewLoginActivityTest.openLogInPage();
        // Logging in with an unknown email and an empty password opens sign-up. The email carries
        // over, because the next Next click reaches the password step without it being typed
        // again.
        NewLoginActivityTest.logIn(login, "eve@example.com", "");
        waitFor(() -> login.signupFragment != null && login.signupFragment.getView() != null);
        login.signupFragment.getView().findViewById(R.id.next_layout).performClick();
        waitFor(() -> login.passwordSetFragment != null && login.passwordSetFragment.getView() != null);
        View password = login.passwordSetFragment.getView();
        setPasswords(password, "12345678", "12345678");
        // An all-digit password turns the tip red instead of submitting.
        assertEquals(ContextCompat.getColor(login, R.color.red), ((TextView) password.findViewById(R.id.tip)).getCurrentTextColor());
        setPasswords(password, "abcd1234", "abcd1235");
        // Passwords that differ by one character raise this toast.
        assertEquals(login.getString(R.string.capp_d060d5145), ShadowToast.getTextOfLatestToast());
        // Neither rejected attempt sent the validate request, and nobody was logged in.
        assertNull(StubServer.last("/api/account/email/validate"));
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void aFailedRecaptchaClosesItsDialogAndFreesTheButton() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // showStep jumps straight to the password step, skipping the email pages, because only the
        // recaptcha dialog is under test.
        activity.showStep(NewLoginActivity.STEP_PASSWORD_SET);
        waitFor(() -> activity.passwordSetFragment.getView() != null);
        View password = activity.passwordSetFragment.getView();
        setPasswords(password, "abcd1234", "abcd1234");
        // The latest dialog is the recaptcha one. The first child of its content view is the
        // WebView whose bridge and client are called below.
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((BaseLoginFragment<?, ?>.JsBridge) shadowOf(page).getJavascriptInterface("android_bridge")).onError("failed");
        // Idling the main looper lets the error handling run before the dialog and button are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(password.findViewById(R.id.next_layout).isEnabled());

        setPasswords(password, "abcd1234", "abcd1234");
        // The same Dialog instance shows again on the second submit, so it is reused rather than
        // rebuilt.
        assertTrue(dialog.isShowing());
        // A load error reported through the page's WebViewClient must close the dialog and
        // re-enable Next, just as a script error does.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "offline", shadowOf(page).getLastLoadedUrl());
        assertFalse(dialog.isShowing());
        assertTrue(password.findViewById(R.id.next_layout).isEnabled());
    }
}
