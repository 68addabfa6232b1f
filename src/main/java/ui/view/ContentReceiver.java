package ui.view;

/**
 * Returns every payload exactly as given, null included.
 */
public final class ContentReceiver implements ContentReceiveBehavior {
    @Override
    public final ContentPayload onReceiveContent(ContentPayload payload) {
        return payload;
    }
}
