package app.message;

import com.alvera.app.scaffold.http.data.MessageSessionData;

/**
 * One message session (a tag such as followers or system notices) with its unread count.
 */
public final class MessageSession {
    public final String id;
    public final String name;
    public final String imageUrl;
    public final String latest;
    public int unread;

    public MessageSession(MessageSessionData data, int unread) {
        this.id = data.getObsTagId();
        this.name = data.getTagName();
        this.imageUrl = data.getTagImage();
        this.latest = data.getNotiRecordVo() == null ? null : data.getNotiRecordVo().getTitle();
        this.unread = unread;
    }
}
