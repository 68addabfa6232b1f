/*
 * Stand-in for the Intercom chat SDK (a remote chat service). It keeps the state a test can see:
 * whether a user is registered and how often the messenger was opened.
 */
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {
    private static final Intercom CLIENT = new Intercom();

    public boolean userRegistered;
    public int messengerOpened;

    private Intercom() {
    }

    public static void initialize(Application application, String apiKey, String appId) {
        CLIENT.userRegistered = false;
        CLIENT.messengerOpened = 0;
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void registerUnidentifiedUser() {
        userRegistered = true;
    }

    public void displayMessenger() {
        messengerOpened++;
    }

    public void logout() {
        userRegistered = false;
    }
}
