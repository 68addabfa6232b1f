/*
 * Stand-in for the Facebook SDK's LoginButton (a sign-in service). A click answers the registered
 * callback at once: onSuccess with the token a test set through setTestToken, otherwise onCancel,
 * as the SDK reports a sign-in the user gave up.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    private static String testToken;

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTestToken(String token) {
        testToken = token;
    }

    /** The stand-in grants whatever is asked. */
    public void setPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (callback != null) {
            if (testToken != null) {
                callback.onSuccess(new LoginResult(testToken));
            } else {
                callback.onCancel();
            }
        }
        return true;
    }
}
