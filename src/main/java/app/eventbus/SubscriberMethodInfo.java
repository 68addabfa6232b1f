/*
 * Names one subscriber method by its name, single event parameter type and thread mode;
 * ReflectiveSubscriberInfo later resolves it reflectively.
 */
package app.eventbus;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethodInfo {
    public final String methodName;
    public final ThreadMode threadMode;
    public final Class<?> eventType;

    public SubscriberMethodInfo(String methodName, Class<?> eventType, ThreadMode threadMode) {
        this.methodName = methodName;
        this.threadMode = threadMode;
        this.eventType = eventType;
    }
}
