package event;

/**
 * Posted on the event bus when a push arrives; the home screen then reloads its unread count and
 * registers its push tokens again.
 */
public final class PushEvent {
}
