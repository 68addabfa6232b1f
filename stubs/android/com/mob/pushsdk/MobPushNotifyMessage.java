/* Stand-in for MobPush's notification message (not served): its extras. */
package com.mob.pushsdk;

import java.util.HashMap;

public class MobPushNotifyMessage {
    private final HashMap<String, String> extrasMap;

    public MobPushNotifyMessage(HashMap<String, String> extras) {
        this.extrasMap = extras;
    }

    public HashMap<String, String> getExtrasMap() {
        return extrasMap;
    }

    @Override
    public String toString() {
        return "MobPushNotifyMessage" + extrasMap;
    }
}
