package event;

/** A push message arrived: the home screen reloads the unread count and registers its push tokens again. */
public final class PushEvent {
}
