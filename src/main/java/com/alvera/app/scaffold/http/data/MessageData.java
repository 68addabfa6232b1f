/*
 * Holds one page of notices and their total count; with getters only, fields are set by reflection
 * or from inside the class.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class MessageData {

    private List<NoticeData> noticeDataList;

    /**
     * Integer, so a missing count stays null; auto-unboxing it to int would then throw
     * NullPointerException.
     */
    private Integer totalCount;

    public static class NoticeData {
        private String content;

        private Long created;

        private String obsNtId;

        private String obsSenderId;

        private Boolean readFlag;

        private String title;

        public String getContent() {
            return this.content;
        }

        public Long getCreated() {
            return this.created;
        }

        public String getObsNtId() {
            return this.obsNtId;
        }

        public String getObsSenderId() {
            return this.obsSenderId;
        }

        /**
         * Boolean may be null; test with Boolean.TRUE.equals rather than unboxing.
         */
        public Boolean getReadFlag() {
            return this.readFlag;
        }

        public String getTitle() {
            return this.title;
        }
    }

    public List<NoticeData> getNoticeDataList() {
        return this.noticeDataList;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }
}
