/*
 * Stand-in for Google Identity's SignInClient (a sign-in service). beginSignIn answers a
 * PendingIntent for the "account picker": an Intent (ACTION_PICK_ACCOUNT) that carries the test's
 * token as EXTRA_ID_TOKEN. The picker's result Intent is read by getSignInCredentialFromIntent.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SignInClient {
    public static final String ACTION_PICK_ACCOUNT = "com.google.android.gms.auth.api.identity.stub.PICK_ACCOUNT";
    public static final String EXTRA_ID_TOKEN = "idToken";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        if (Identity.testToken == null) {
            return Tasks.forException(new ApiException(Status.RESULT_CANCELED));
        }
        Intent picker = new Intent(ACTION_PICK_ACCOUNT).setPackage(context.getPackageName()).putExtra(EXTRA_ID_TOKEN, Identity.testToken);
        return Tasks.forResult(new BeginSignInResult(PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String token = data != null ? data.getStringExtra(EXTRA_ID_TOKEN) : null;
        if (token == null) {
            throw new ApiException(Status.RESULT_CANCELED);
        }
        return new SignInCredential(token);
    }
}
