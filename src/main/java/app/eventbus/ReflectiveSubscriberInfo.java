/*
 * Describes one EventBus subscriber class from a list of method names, event types and thread
 * modes, and turns each entry into a SubscriberMethod by reflective lookup when asked.
 * getSubscriberMethods builds a fresh array on each call, with priority 0 and no stickiness for
 * every method. No superclass info is offered.
 */
package app.eventbus;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.SubscriberMethod;

public final class ReflectiveSubscriberInfo implements SubscriberInfo {
    public final Class subscriberClass;
    public final SubscriberMethodInfo[] methodInfos;

    public ReflectiveSubscriberInfo(Class subscriberClass, SubscriberMethodInfo[] methodInfos) {
        this.subscriberClass = subscriberClass;
        this.methodInfos = methodInfos;
    }

    @Override
    public final synchronized SubscriberMethod[] getSubscriberMethods() {
        // The result has one entry per method info, in the same order; an empty info array yields
        // an empty result.
        SubscriberMethod[] subscriberMethods = new SubscriberMethod[methodInfos.length];
        for (int i = 0; i < methodInfos.length; i++) {
            SubscriberMethodInfo methodInfo = methodInfos[i];
            subscriberMethods[i] = createSubscriberMethod(methodInfo.methodName, methodInfo.eventType, methodInfo.threadMode, 0, false);
        }
        return subscriberMethods;
    }

    @Override
    public final SubscriberInfo getSuperSubscriberInfo() {
        return null;
    }

    @Override
    public final Class getSubscriberClass() {
        return subscriberClass;
    }

    public final SubscriberMethod createSubscriberMethod(String methodName, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        try {
            // Only methods declared directly on this class, with exactly one parameter of the
            // event type, are found; inherited methods are not.
            Method method = subscriberClass.getDeclaredMethod(methodName, eventType);
            return new SubscriberMethod(method, eventType, threadMode, priority, sticky);
        } catch (NoSuchMethodException e) {
            // A single missing method aborts building the whole array.
            throw new EventBusException("Could not find subscriber method in " + subscriberClass + ". Maybe a missing ProGuard rule?", e);
        }
    }
}
