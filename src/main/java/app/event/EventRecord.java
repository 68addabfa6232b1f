package app.event;

public final class EventRecord {

    public final boolean reloadUnread;
    public final String text;
    public final int count;

    /**
     * The parameter order is count, text, reloadUnread, which is not the field order.
     */
    public EventRecord(int count, String text, boolean reloadUnread) {
        this.reloadUnread = reloadUnread;
        this.text = text;
        this.count = count;
    }
}
