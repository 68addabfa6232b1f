/*
 * Holds one render task's status and counts; getters only, so fields are filled by reflection or
 * from inside the class.
 */
package com.alvera.app.scaffold.http.data;

public class RenderTaskData {
    /**
     * 创建时间
     */
    private Long created;

    /**
     * 失败的图片的数目
     */
    private Integer failNum;

    /**
     * 任务id
     */
    private String id;

    /**
     * 截图类型描述
     */
    private String snapshotTypeDesc;

    /**
     * 任务状态
     */
    private Integer status;

    /**
     * 成功的图片的数目
     */
    private Integer successNum;

    /**
     * 模板名
     */
    private String templateDesc;

    /**
     * 视频个数
     */
    private Integer videoNum;

    public Long getCreated() {
        return this.created;
    }

    /**
     * Returns the stored Integer as is, possibly null; summing it with getSuccessNum needs null
     * checks first or unboxing throws.
     */
    public Integer getFailNum() {
        return this.failNum;
    }

    public String getId() {
        return this.id;
    }

    public String getSnapshotTypeDesc() {
        return this.snapshotTypeDesc;
    }

    /**
     * Status is a raw code with no mapping to meanings in this class.
     */
    public Integer getStatus() {
        return this.status;
    }

    public Integer getSuccessNum() {
        return this.successNum;
    }

    public String getTemplateDesc() {
        return this.templateDesc;
    }

    public Integer getVideoNum() {
        return this.videoNum;
    }
}
