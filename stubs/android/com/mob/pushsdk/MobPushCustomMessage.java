/* Stand-in for MobPush's custom (silent) message (not served); the app only logs it. */
package com.mob.pushsdk;

public class MobPushCustomMessage {
}
