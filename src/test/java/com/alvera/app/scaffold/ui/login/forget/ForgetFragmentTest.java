/*
 * Walks the forget-password flow that opens from the log-in page. The email typed there is carried
 * into the forget step and checked against the server. On success it leads through password
 * setting, a recaptcha pass and code verification to a reset, after which the new password logs
 * in. Every test starts from forgetWith, which relies on NewLoginActivityTest to open the log-in
 * page. Each step's readiness is judged from the activity's fragment fields and their views, and
 * requests are checked by the arguments StubServer recorded per endpoint.
 */
package com.alvera.app.scaffold.ui.login.forget;

import static com.alvera.app.scaffold.ui.login.NewLoginActivityTest.passRecaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.NewLoginActivityTest;
import com.alvera.capp.R;

import org.junit.Test;

import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class ForgetFragmentTest extends AppTest {

    /** The log-in page with this email typed, and its forget step opened. */
    private static NewLoginActivity forgetWith(String email) {
        NewLoginActivity activity = NewLoginActivityTest.openLogInPage();
        ((EditText) activity.findViewById(R.id.email_edit)).setText(email);
        activity.findViewById(R.id.forget).performClick();
        // The field is checked before its view, so the condition never dereferences a fragment
        // that does not exist yet.
        waitFor(() -> activity.forgetFragment != null && activity.forgetFragment.getView() != null);
        return activity;
    }

    @Test
    public void aResetWithTheEmailedCodeSetsANewPasswordThatThenLogsIn() {
        NewLoginActivity activity = forgetWith("nobody@example.com");
        View forget = activity.forgetFragment.getView();
        // The prefilled email has no account, so the first Next shows the invalid tip instead of
        // moving on.
        forget.findViewById(R.id.next_layout).performClick();
        TextView tip = forget.findViewById(R.id.invalid_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.capp_38fd5db28), tip.getText().toString());

        ((EditText) forget.findViewById(R.id.email_edit)).setText("ann@example.com");
        forget.findViewById(R.id.next_layout).performClick();
        waitFor(() -> activity.passwordSetFragment != null && activity.passwordSetFragment.getView() != null);
        View password = activity.passwordSetFragment.getView();
        // The password step must show the title resource the reset path expects.
        assertEquals(activity.getString(R.string.capp_9113a02fe), ((TextView) password.findViewById(R.id.title)).getText().toString());
        ((EditText) password.findViewById(R.id.pass_one)).setText("abcd1234");
        ((EditText) password.findViewById(R.id.pass_two)).setText("abcd1234");
        password.findViewById(R.id.next_layout).performClick();
        // The Next click opens a recaptcha. passRecaptcha completes it with this token, so the
        // flow can go on to request the code.
        passRecaptcha("captcha-token");
        waitFor(() -> activity.verifyFragment != null && activity.verifyFragment.getView() != null);
        ((EditText) activity.verifyFragment.getView().findViewById(R.id.pin_view)).setText(Accounts.codeSentTo("ann@example.com"));
        waitFor(() -> activity.findViewById(R.id.confirm) != null);
        // The reset request carries the new password exactly as typed.
        assertEquals("abcd1234", StubServer.last("/api/account/password/reset-by-captcha").arg("newPassword"));

        activity.findViewById(R.id.confirm).performClick();
        // The confirm view must be gone before the log-in page is used again with the new
        // password.
        waitFor(() -> activity.findViewById(R.id.confirm) == null);
        NewLoginActivityTest.logIn(activity, "ann@example.com", "abcd1234");
        waitFor(App::isLoggedIn);
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void forgetOpenedAgainHoldsAndChecksTheEmailJustTyped() {
        NewLoginActivity activity = forgetWith("nobody@example.com");
        EditText logInEmail = activity.findViewById(R.id.email_edit);
        activity.onBackPressed();
        // The old forget view is awaited until it is gone, so the reopened step is the one
        // checked.
        waitFor(() -> activity.forgetFragment.getView() == null);

        logInEmail.setText("ann@example.com");
        activity.findViewById(R.id.forget).performClick();
        waitFor(() -> activity.forgetFragment.getView() != null);
        View forget = activity.forgetFragment.getView();
        // The reopened step must hold the email typed on the log-in page after the back press, not
        // the one it was first opened with.
        assertEquals("ann@example.com", ((EditText) forget.findViewById(R.id.email_edit)).getText().toString());
        forget.findViewById(R.id.next_layout).performClick();
        waitFor(() -> StubServer.last("/api/account/email") != null);
        assertEquals("ann@example.com", StubServer.last("/api/account/email").arg("email"));
    }

    @Test
    public void anEmailWithAPlusIsCheckedAsTyped() {
        NewLoginActivity activity = forgetWith("ann+home@example.com");
        activity.forgetFragment.getView().findViewById(R.id.next_layout).performClick();
        waitFor(() -> StubServer.last("/api/account/email") != null);
        // The plus sign and the part after it must reach the server unchanged.
        assertEquals("ann+home@example.com", StubServer.last("/api/account/email").arg("email"));
    }
}
