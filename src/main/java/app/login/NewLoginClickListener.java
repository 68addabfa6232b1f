/*
 * Click handler for the login activity's buttons. Kind 0 starts the sign-in client flow, with
 * SignInResultListener kinds 0 and 1 running on the activity as Executor. Kinds 1 and 2 switch to
 * the e-mail and login steps. Any other kind triggers the Facebook button.
 */
package app.login;

import android.view.View;

import com.alvera.app.scaffold.ui.DelayedScreenAction;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.facebook.login.widget.LoginButton;

import java.util.concurrent.Executor;

public final class NewLoginClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final NewLoginActivity activity;

    public NewLoginClickListener(NewLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                NewLoginActivity loginActivity = this.activity;
                loginActivity.signInClient.beginSignIn(loginActivity.signInRequest)
                        .addOnSuccessListener((Executor)loginActivity, new SignInResultListener(loginActivity, 0))
                        .addOnFailureListener((Executor)loginActivity, new SignInResultListener(loginActivity, 1));
                return;
            }
            case 1: {
                NewLoginActivity loginActivity = this.activity;
                loginActivity.showStep(NewLoginActivity.STEP_EMAIL);
                return;
            }
            case 2: {
                NewLoginActivity loginActivity = this.activity;
                loginActivity.showStep(NewLoginActivity.STEP_LOGIN);
                return;
            }
        }
        NewLoginActivity loginActivity = this.activity;
        loginActivity.binding.facebookButton.performClick();
        // After the Facebook click, DelayedScreenAction kind 10 is posted on the activity's
        // handler to run 100 ms later.
        loginActivity.handler.postDelayed(new DelayedScreenAction(loginActivity, 10), 100L);
    }
}
