package event;

/**
 * Posted when a follow list closes after the user followed or unfollowed someone in it.
 */
public final class FollowChangedEvent {
}
