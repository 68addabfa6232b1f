/*
 * Stand-in for Firebase Messaging's service base (needs a FirebaseApp and Google's servers). A test
 * delivers a message or a new token by calling onMessageReceived / onNewToken on the service.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
