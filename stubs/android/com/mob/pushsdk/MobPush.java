/*
 * Stand-in for MobTech's MobPush (not served). There is no push server: a test gives the
 * registration id with setTestRegistrationId and delivers notifications with deliverNotification /
 * openNotification, which reach the receivers added with addPushReceiver.
 */
package com.mob.pushsdk;

import com.mob.MobSDK;

import java.util.ArrayList;
import java.util.List;

public final class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String registrationId;

    private MobPush() {
    }

    public static synchronized void reset() {
        receivers.clear();
    }

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        receivers.add(receiver);
    }

    /** The stand-in posts no system notifications, so there is nothing to hide. */
    public static void setAppForegroundHiddenNotification(boolean hidden) {
    }

    public static void setTestRegistrationId(String id) {
        registrationId = id;
    }

    /** Answers only when the policy was granted and a test set an id; otherwise never answers. */
    public static void getRegistrationId(MobPushCallback<String> callback) {
        if (MobSDK.isPolicyGranted() && registrationId != null) {
            callback.onCallback(registrationId);
        }
    }

    /** A notification arrives. */
    public static void deliverNotification(MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : snapshot()) {
            receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
        }
    }

    /** The user taps a notification. */
    public static void openNotification(MobPushNotifyMessage message) {
        for (MobPushReceiver receiver : snapshot()) {
            receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
        }
    }

    private static synchronized List<MobPushReceiver> snapshot() {
        return new ArrayList<>(receivers);
    }
}
