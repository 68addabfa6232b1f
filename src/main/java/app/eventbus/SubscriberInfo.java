package app.eventbus;

import qe.k_2;

public interface SubscriberInfo {
    Class<?> getSubscriberClass();

    k_2[] getSubscriberMethods();

    /**
     * Returns the parent info, or null when there is none.
     */
    SubscriberInfo getSuperSubscriberInfo();
}
