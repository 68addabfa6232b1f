package com.alvera.app.scaffold.ui.community;

/**
 * One post card of the community feed. The constructor takes the server's names in the order the
 * presenters pass them; the fields carry the card's names.
 */
public final class CommunityItem {
    public final String contentId;
    public boolean collected;
    /** Whether the user liked the post (the sheet's like / unlike entry). */
    public final Boolean liked;
    public Integer collectCount;
    public final String coverUrl;
    public final String title;
    public final String avatarUrl;
    public final String userId;
    public final String authorName;
    /** The author lets others copy the design. */
    public final Boolean copyable;
    public final Boolean invalid;
    public final boolean isVideo;
    /** The video's length, shown on the card; null for a design. */
    public final String timeLabel;
    public final String videoUrl;
    public final boolean editorChoice;

    public CommunityItem(String contentId, Boolean isCollected, Boolean isLiked, Integer collectCount, String pictureUrl,
            String title, String headIcon, String creatorKid, String name, Boolean isOpened, Boolean isDeleted,
            boolean isVideo, String videoDuration, String videoUrl, boolean isAdmin) {
        this.contentId = contentId;
        this.collected = Boolean.TRUE.equals(isCollected);
        this.liked = isLiked;
        this.collectCount = collectCount;
        this.coverUrl = pictureUrl;
        this.title = title;
        this.avatarUrl = headIcon;
        this.userId = creatorKid;
        this.authorName = name;
        this.copyable = isOpened;
        this.invalid = isDeleted;
        this.isVideo = isVideo;
        this.timeLabel = videoDuration;
        this.videoUrl = videoUrl;
        this.editorChoice = isAdmin;
    }
}
