package app.event;

public final class EventRecord {

    public final boolean flag;
    public final String text;
    public final int count;

    /**
     * The parameter order is count, text, flag, which is not the field order.
     */
    public EventRecord(int count, String text, boolean flag) {
        this.flag = flag;
        this.text = text;
        this.count = count;
    }
}
