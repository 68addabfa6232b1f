/*
 * Stand-in for Google Identity sign-in (a sign-in service). A test sets the ID token the account
 * picker hands back with setTestToken; without one, sign-in fails as a cancelled one does.
 */
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    static String testToken;

    private Identity() {
    }

    public static void setTestToken(String token) {
        testToken = token;
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }
}
