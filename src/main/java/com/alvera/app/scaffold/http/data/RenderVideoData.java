/*
 * Describes one rendered video with design and picture ids, name, resolution, type description and
 * url; getters only.
 */
package com.alvera.app.scaffold.http.data;

public class RenderVideoData {

    /**
     * 动画创建时间
     */
    private Long createTime;

    /**
     * 动画名
     */
    private String name;

    /**
     * 方案id
     */
    private String obsDesignId;

    /**
     * 视频id
     */
    private String obsPicId;

    /**
     * 分辨率
     */
    private Integer resolutionType;

    /**
     * 漫游类型
     */
    private String snapshotTypeDesc;

    /**
     * 视频路径
     */
    private String url;

    /**
     * Returns the raw Long creation time, which may be null when never set.
     */
    public Long getCreateTime() {
        return this.createTime;
    }

    public String getName() {
        return this.name;
    }

    public String getObsDesignId() {
        return this.obsDesignId;
    }

    public String getObsPicId() {
        return this.obsPicId;
    }

    /**
     * Resolution is a raw Integer code; no mapping to sizes exists here.
     */
    public Integer getResolutionType() {
        return this.resolutionType;
    }

    public String getSnapshotTypeDesc() {
        return this.snapshotTypeDesc;
    }

    public String getUrl() {
        return this.url;
    }
}
