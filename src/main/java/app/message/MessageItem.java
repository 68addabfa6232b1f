/*
 * Holds one system notice's id, time, title and content; read is the only field that can change
 * after construction.
 */
package app.message;

/**
 * One system notice row.
 */
public final class MessageItem {
    public final String id;
    public final String time;
    public final String title;
    public final String content;
    public boolean read;

    public MessageItem(String id, String time, String title, String content, boolean read) {
        this.id = id;
        this.time = time;
        this.title = title;
        this.content = content;
        this.read = read;
    }
}
