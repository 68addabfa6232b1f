/* Stand-in for MobPush's result callback (not served). */
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
