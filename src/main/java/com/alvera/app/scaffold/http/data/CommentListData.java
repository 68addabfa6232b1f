/*
 * One page of comments with paging fields. Each Comment can carry its own CommentListData of
 * replies, so the same shape nests to any depth.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class CommentListData {
    private List<Comment> comments;
    private Boolean hasMore;
    private Integer total;

    public List<Comment> getComments() {
        return comments;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public Integer getTotal() {
        return total;
    }

    public static class Comment {
        private String content;
        private Long createdTime;
        /**
         * Both ids are plain strings, and nothing in this class links obsReplyCommentId to an
         * entry of any list.
         */
        private String obsCommentId;
        private String obsReplyCommentId;
        private String obsUserId;
        /**
         * Recursive reference, so code walking the reply tree must handle null here and cannot
         * assume a fixed depth, because nothing bounds the nesting.
         */
        private CommentListData replyComments;
        private Boolean showReport;
        /**
         * thumbUp and showReport are boxed Booleans, so null is possible and differs from false.
         */
        private Boolean thumbUp;
        private Integer thumbUpCount;
        private String userAvatar;
        private String userName;

        public String getContent() {
            return content;
        }

        public Long getCreatedTime() {
            return createdTime;
        }

        public String getObsCommentId() {
            return obsCommentId;
        }

        public String getObsReplyCommentId() {
            return obsReplyCommentId;
        }

        public String getObsUserId() {
            return obsUserId;
        }

        public CommentListData getReplyComments() {
            return replyComments;
        }

        public Boolean getShowReport() {
            return showReport;
        }

        public Boolean getThumbUp() {
            return thumbUp;
        }

        public Integer getThumbUpCount() {
            return thumbUpCount;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserName() {
            return userName;
        }
    }
}
