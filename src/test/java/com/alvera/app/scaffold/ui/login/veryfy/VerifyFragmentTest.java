/*
 * Checks the verify step's resend countdown and its code check. The step is opened directly with
 * its email and password fields set by hand. The main looper is then advanced second by second
 * until the resend label returns, and a resend after a passed recaptcha restarts the countdown. A
 * wrong code raises a toast without logging in, and the code Accounts issued logs in.
 */
package com.alvera.app.scaffold.ui.login.veryfy;

import static com.alvera.app.scaffold.ui.login.NewLoginActivityTest.passRecaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class VerifyFragmentTest extends AppTest {

    @Test
    public void afterTheCountdownResendSendsANewCodeAndAWrongCodeIsRefused() {
        NewLoginActivity activity = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        activity.showStep(NewLoginActivity.STEP_PHONE_VERIFY);
        VerifyFragment verify = activity.verifyFragment;
        // The fields are set by hand because showStep skips the pages that would otherwise fill
        // them.
        verify.email = "dan@example.com";
        verify.password = "abcd1234";
        waitFor(() -> verify.getView() != null);
        TextView send = verify.getView().findViewById(R.id.send);
        send.performClick();
        // A click before the countdown ends sends no request.
        assertNull(StubServer.last("/api/account/email/validate"));

        // The looper is advanced one second at a time, 120 times, so each tick of the countdown
        // runs in turn before the label is read.
        for (int second = 0; second < 120; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(activity.getString(R.string.capp_ca9f98c85), send.getText().toString());
        send.performClick();
        passRecaptcha("captcha-token");
        // Send loses its click listener while the new countdown runs, which shows the resend was
        // accepted.
        waitFor(() -> !send.hasOnClickListeners());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(activity.getString(R.string.capp_09e841079), send.getText().toString());

        String code = Accounts.codeSentTo("dan@example.com");
        EditText pin = verify.getView().findViewById(R.id.pin_view);
        // The wrong code always differs from the real one: 0000, or 1111 when the real code is
        // 0000.
        pin.setText(code.equals("0000") ? "1111" : "0000");
        waitFor(() -> "Incorrect verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(App.isLoggedIn());
        pin.setText(code);
        waitFor(App::isLoggedIn);
    }
}
