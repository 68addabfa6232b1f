/*
 * Carries a content id with its new collected and removed states, each stored as given, nulls
 * included.
 */
package app.event;

public final class EventContentChange {

    public final String contentId;
    public final Boolean collected;
    public final Boolean removed;

    public EventContentChange(String id, Boolean isCollected, Boolean isRemoved){
        contentId = id;
        collected = isCollected;
        removed = isRemoved;
    }

}
