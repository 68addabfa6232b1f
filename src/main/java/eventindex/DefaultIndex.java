package eventindex;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * The subscriber index handed to the bus. No subscriber is listed in advance, so the bus finds each
 * subscriber's @Subscribe methods itself.
 */
public final class DefaultIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
