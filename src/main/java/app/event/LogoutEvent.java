package app.event;

/**
 * Posted on the event bus when the user logs out.
 */
public final class LogoutEvent {
}
