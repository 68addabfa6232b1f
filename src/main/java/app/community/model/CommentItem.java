package app.community.model;

/**
 * One row of a comment list: a top-level comment or one of its replies.
 */
public final class CommentItem {
    public String id;
    public String userId;
    public String userName;
    public String avatarUrl;
    public String content;
    public String time;
    public Boolean isReply;
    public Boolean liked;
    public Integer likeCount;
    public Integer replyCount;
    public Boolean expanded = false;
    /**
     * A reply added here after sending it; a page of its thread loaded later replaces it.
     */
    public Boolean hidden = false;
    /**
     * Set on the last reply of a page when the server has more.
     */
    public Boolean showMoreReplies = false;
    public boolean highlighted;
    /**
     * The signed-in user wrote it: tagged, and it may be deleted.
     */
    public boolean showTag;
    public boolean deletable;
}
