package event;

import lombok.AllArgsConstructor;

/**
 * Asks the Me page to load the user again.
 */
@AllArgsConstructor
public final class EventMessage {
    public final boolean isSuccess;
}
