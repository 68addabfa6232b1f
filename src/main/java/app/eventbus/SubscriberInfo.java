/*
 * Supplies a subscriber class, its handler methods and, if any, the info for its superclass.
 */
package app.eventbus;

import org.greenrobot.eventbus.SubscriberMethod;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    SubscriberInfo getSuperSubscriberInfo();
}
