/*
 * Stand-in for MobTech's MobSDK (not served): remembers the app context and the policy grant that
 * MobPush needs before it answers.
 */
package com.mob;

import android.content.Context;

import com.mob.pushsdk.MobPush;

public final class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    private MobSDK() {
    }

    /** Starts the SDK afresh: receivers registered by an earlier App are dropped. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        policyGranted = false;
        MobPush.reset();
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
