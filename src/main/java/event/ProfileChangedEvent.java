package event;

/**
 * Posted after the user's name, bio or avatar was saved.
 */
public final class ProfileChangedEvent {
}
