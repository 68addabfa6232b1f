package app.event;

/**
 * Posted after a follow request from a profile succeeded.
 */
public final class UserFollowedEvent {
}
