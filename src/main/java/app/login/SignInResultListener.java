package app.login;

import android.content.IntentSender;
import android.widget.Toast;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.log.AppUtils;

/**
 * Google One Tap: kind 0 opens the account picker (its result comes back to the activity with
 * request code 2), kind 1 reports that sign-in could not start.
 */
public final class SignInResultListener implements OnSuccessListener<BeginSignInResult>, OnFailureListener {
    public final NewLoginActivity activity;
    public final int kind;

    public SignInResultListener(NewLoginActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(BeginSignInResult result) {
        try {
            activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), 2, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Exception e) {
        AppUtils.logException(e);
        Toast.makeText(activity, "Google login failed", Toast.LENGTH_SHORT).show();
    }
}
