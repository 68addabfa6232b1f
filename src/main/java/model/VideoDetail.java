package model;

import java.util.List;

import app.detail.DetailItem;

/**
 * A post as the detail and video pages show it: its content detail and social detail together.
 */
public final class VideoDetail {
    /**
     * The author's obsUserId.
     */
    public String authorId;
    public String authorName;
    public String avatarUrl;
    /**
     * The challenge the post takes part in, or null.
     */
    public String challengeId;
    public boolean liked;
    public boolean collected;
    public int likeCount;
    public int collectCount;
    public int commentCount;
    public boolean canCopy;
    /**
     * True on one's own post, which may be deleted.
     */
    public boolean moreOptionEnabled;
    public ProjectInfo info;
    public List<DetailItem> sections;
}
