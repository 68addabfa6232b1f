/*
 * Holds one batch of notification records with a total and a more-available flag; getters only, so
 * values come from reflection or in-class code. Its nested record type is also embedded in
 * MessageSessionData.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class MessageNewData {
    /**
     * Boolean, so an absent flag reads as null; unboxing it in a loop condition throws
     * NullPointerException.
     */
    private Boolean hasMore;

    private List<NotiRecordVo> notiRecordVos;

    /**
     * Integer rather than int, so a missing total is null, not zero.
     */
    private Integer total;

    /**
     * Static nested, so it can be created and used without an enclosing MessageNewData instance.
     */
    public static class NotiRecordVo {
        private String avatar;

        private String commentId;

        private Integer commentSource;

        private String content;

        private String contentCover;

        private String contentId;

        /**
         * Long holding a raw number; its unit and epoch are not fixed by this class.
         */
        private Long lastmodified;

        private String obsRid;

        private String obsTagId;

        private String replyCommentId;

        /**
         * Status codes stay as raw Integer values; no mapping to meanings exists here.
         */
        private Integer status;

        private String title;

        private Integer userFollowerStatus;

        private String userId;

        public String getAvatar() {
            return this.avatar;
        }

        public String getCommentId() {
            return this.commentId;
        }

        public Integer getCommentSource() {
            return this.commentSource;
        }

        public String getContent() {
            return this.content;
        }

        public String getContentCover() {
            return this.contentCover;
        }

        public String getContentId() {
            return this.contentId;
        }

        public Long getLastmodified() {
            return this.lastmodified;
        }

        public String getObsRid() {
            return this.obsRid;
        }

        public String getObsTagId() {
            return this.obsTagId;
        }

        public String getReplyCommentId() {
            return this.replyCommentId;
        }

        public Integer getStatus() {
            return this.status;
        }

        public String getTitle() {
            return this.title;
        }

        public Integer getUserFollowerStatus() {
            return this.userFollowerStatus;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    public Boolean getHasMore() {
        return this.hasMore;
    }

    public List<NotiRecordVo> getNotiRecordVos() {
        return this.notiRecordVos;
    }

    public Integer getTotal() {
        return this.total;
    }
}
