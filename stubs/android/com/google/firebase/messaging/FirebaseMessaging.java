/*
 * Stand-in for Firebase Messaging (needs a FirebaseApp and Google's servers). getToken gives the
 * token a test set through setTestToken; without one the task fails, as it does with no service.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private static String testToken;

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public static void setTestToken(String token) {
        testToken = token;
    }

    public Task<String> getToken() {
        return testToken != null ? Tasks.forResult(testToken) : Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
