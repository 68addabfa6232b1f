package app.login;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.forget.ForgetFragment;
import com.alvera.app.scaffold.ui.login.password.PasswordSetFragment;
import com.alvera.app.scaffold.ui.login.password.ResetPasswordSuccessFragment;
import com.alvera.app.scaffold.ui.login.signup.SignupFragment;
import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment;

/**
 * The listener NewLoginActivity hands to its step fragments; kind names the fragment (2 sign-up,
 * 3 forget, 4 password set, 5 verify, 6 reset success).
 */
public final class LoginFragmentListener extends NewLoginActivity.FragmentListener implements
        SignupFragment.SignupListener, ForgetFragment.ForgetListener, PasswordSetFragment.PasswordSetListener,
        VerifyFragment.VerifyListener, ResetPasswordSuccessFragment.ResetPasswordSuccessListener {
    public final int kind;

    public LoginFragmentListener(NewLoginActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    /** A new email on the sign-up page: set a password for the new account. */
    public void onEmailEntered(String email) {
        openPasswordSet(email, 1);
    }

    /** A registered email on the forget page: set the new password. */
    public void onEmailChecked(String email) {
        openPasswordSet(email, 2);
    }

    // The step is committed later on the main thread, so the mode set here is read by its binding.
    private void openPasswordSet(String email, int mode) {
        activity.setAccount(email);
        activity.showStep(NewLoginActivity.STEP_PASSWORD_SET);
        activity.passwordSetFragment.mode = mode;
    }
}
