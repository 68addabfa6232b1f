package app.event;

/**
 * Posted once the user has logged out; screens that show the user's own content refresh on it.
 */
public final class LogoutEvent {
}
