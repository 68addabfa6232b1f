/*
 * Turns one server notification record into the display values of a community notification row of
 * the given type. The relative time and the follow relation are worked out once, at construction.
 */
package com.alvera.app.scaffold.ui.message.community;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.data.MessageNewData;

import app.download.FormatUtils;

/**
 * One community notification row: who (avatar, name), when, and for comments and likes the post
 * (cover) and the comment text (reply).
 */
public final class MessageCommunityItem {
    /**
     * The constant order matters: MessageActivity indexes its title array by ordinal.
     */
    public enum MessageType {
        FOLLOWERS,
        COMMENTS,
        REPLIES,
        LIKES
    }

    public final MessageType type;
    public final String avatarUrl;
    public final String name;
    public final String time;
    /**
     * Left non-final so the relation can be changed after the row is built.
     */
    public UserEntity.FollowStatus relation;
    public final String coverUrl;
    public final String reply;
    public final String userId;
    public final String contentId;

    public MessageCommunityItem(MessageType type, MessageNewData.NotiRecordVo record) {
        this.type = type;
        this.avatarUrl = record.getAvatar();
        this.name = record.getTitle();
        // Formatted once here, so the text does not update while the row stays on screen.
        this.time = FormatUtils.formatRelativeTime(record.getLastmodified());
        // A null or unknown server code becomes NONE.
        this.relation = UserEntity.FollowStatus.of(record.getUserFollowerStatus());
        this.coverUrl = record.getContentCover();
        this.reply = record.getContent();
        this.userId = record.getUserId();
        this.contentId = record.getContentId();
    }
}
