/*
 * One page of community content cards: contents holds the items, and hasMore and total describe
 * paging. Each item links a Creator and a Video, both declared as nested classes alongside it.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class CommunityListData {
    private List<ContentListItemData> contents;
    private Boolean hasMore;
    private Integer total;

    public List<ContentListItemData> getContents() {
        return contents;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public Integer getTotal() {
        return total;
    }

    /**
     * Mixes status flags (collect, like, deleted) with counts (collectCount, likeCount, viewCount,
     * floorCount). All are boxed and may be null, and nothing here keeps a flag consistent with
     * its count.
     */
    public static class ContentListItemData {
        private Integer choicenessStatus;
        private Boolean collect;
        private Integer collectCount;
        private String contentCover;
        private String contentId;
        private String contentName;
        private Creator creator;
        /**
         * An item whose deleted flag is true can still sit in contents, since nothing here filters
         * such items out.
         */
        private Boolean deleted;
        private Integer floorCount;
        private Boolean like;
        private Integer likeCount;
        /**
         * choicenessStatus and opts are raw Integers, and this class gives their values no meaning
         * or range.
         */
        private Integer opts;
        private Video video;
        private Integer viewCount;

        public Integer getChoicenessStatus() {
            return choicenessStatus;
        }

        public Boolean getCollect() {
            return collect;
        }

        public Integer getCollectCount() {
            return collectCount;
        }

        public String getContentCover() {
            return contentCover;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public Creator getCreator() {
            return creator;
        }

        public Boolean getDeleted() {
            return deleted;
        }

        public Integer getFloorCount() {
            return floorCount;
        }

        public Boolean getLike() {
            return like;
        }

        public Integer getLikeCount() {
            return likeCount;
        }

        public Integer getOpts() {
            return opts;
        }

        public Video getVideo() {
            return video;
        }

        public Integer getViewCount() {
            return viewCount;
        }
    }

    /**
     * duration is a Long with no unit stated here, and resolutionRatio is a string, so callers
     * decide how to interpret both.
     */
    public static class Video {
        private Long duration;
        private String name;
        private String resolutionRatio;
        private String url;

        public Long getDuration() {
            return duration;
        }

        public String getName() {
            return name;
        }

        public String getResolutionRatio() {
            return resolutionRatio;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * All three Creator fields are strings that may be null.
     */
    public static class Creator {
        private String avatar;
        private String kid;
        private String name;

        public String getAvatar() {
            return avatar;
        }

        public String getKid() {
            return kid;
        }

        public String getName() {
            return name;
        }
    }
}
