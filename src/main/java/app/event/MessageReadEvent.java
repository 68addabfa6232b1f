package app.event;

/**
 * Posted when a notification list closes after its messages were read.
 */
public final class MessageReadEvent {
}
