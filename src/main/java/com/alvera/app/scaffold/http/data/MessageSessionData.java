/*
 * Pairs one notification record with tag fields: an id, image, name and an order value.
 */
package com.alvera.app.scaffold.http.data;

import com.alvera.app.scaffold.http.data.MessageNewData.NotiRecordVo;

public class MessageSessionData {
    /**
     * Shares the nested type from MessageNewData, so field changes there affect this class too.
     */
    private NotiRecordVo notiRecordVo;

    private String obsTagId;

    private String tagImage;

    private String tagName;

    private Integer tagOrder;

    public NotiRecordVo getNotiRecordVo() {
        return this.notiRecordVo;
    }

    public String getObsTagId() {
        return this.obsTagId;
    }

    public String getTagImage() {
        return this.tagImage;
    }

    public String getTagName() {
        return this.tagName;
    }

    public Integer getTagOrder() {
        return this.tagOrder;
    }
}
