/*
 * Carries the subscriber indexes that EventHub adds to the bus it installs; a null list adds none.
 */
package eventhub;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.util.List;

public final class EventHubBuilder {
    public List<SubscriberInfoIndex> indexes;
}
