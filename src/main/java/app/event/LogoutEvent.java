package app.event;

/**
 * Posted after the user logged out.
 */
public final class LogoutEvent {
}
