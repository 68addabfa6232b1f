/*
 * Social figures for one content item: the author's avatar, username and user id, counts of
 * collects, comments, likes and views, and like, collect and copy-enabled flags.
 */
package com.alvera.app.scaffold.http.data;

public class ContentSocialDetail {
    private String avatar;
    private Integer collectCount;
    /**
     * The flags are boxed Booleans, so null is possible and distinct from false. The counts are
     * boxed Integers and may also be null.
     */
    private Boolean collectStatus;
    private Integer commentCount;
    private Boolean enableCopy;
    private Integer likeCount;
    private Boolean likeStatus;
    private String obsUserId;
    private String username;
    private Integer viewCount;

    public String getAvatar() {
        return avatar;
    }

    public Integer getCollectCount() {
        return collectCount;
    }

    public Boolean getCollectStatus() {
        return collectStatus;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Boolean getEnableCopy() {
        return enableCopy;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public Boolean getLikeStatus() {
        return likeStatus;
    }

    public String getObsUserId() {
        return obsUserId;
    }

    public String getUsername() {
        return username;
    }

    public Integer getViewCount() {
        return viewCount;
    }
}
