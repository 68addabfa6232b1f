/*
 * Handles the end of a verification attempt in the login fragment, and what it does depends on
 * kind. Kind 0 shows a "Verify failed" toast, hides the reCAPTCHA dialog and reports a null token
 * through onTokenReceived. Any other kind only hides the dialog. The task reaches the fragment
 * through the bridge's fragment field at run time.
 */
package login.ui;

import android.widget.Toast;

import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;

public final class VerifyFailureTask implements Runnable {
    public final BaseLoginFragment.JsBridge target;
    public final int kind;

    public VerifyFailureTask(BaseLoginFragment.JsBridge jsBridge, int kind) {
        this.kind = kind;
        this.target = jsBridge;
    }

    @Override
    public final void run() {
        BaseLoginFragment baseLoginFragment;

        BaseLoginFragment.JsBridge jsBridge = this.target;
        switch (kind) {
            case 0:
                baseLoginFragment = jsBridge.fragment;
                Toast.makeText(baseLoginFragment.activity, "Verify failed", Toast.LENGTH_LONG).show();
                baseLoginFragment.recaptchaDialog.hide();
                baseLoginFragment.onTokenReceived(null);
                return;
            default:
                baseLoginFragment = jsBridge.fragment;
                baseLoginFragment.recaptchaDialog.hide();
                return;
        }
    }
}
