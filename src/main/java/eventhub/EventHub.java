package eventhub;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Installs the app's one event bus as EventBus's default, with the builder's indexes.
 */
public final class EventHub {
    public static EventHub defaultInstance;
    public final EventBus bus;

    public EventHub(EventHubBuilder builder) {
        EventBusBuilder busBuilder = EventBus.builder();
        if (builder.indexes != null) {
            for (SubscriberInfoIndex index : builder.indexes) {
                busBuilder.addIndex(index);
            }
        }
        bus = busBuilder.installDefaultEventBus();
    }
}
