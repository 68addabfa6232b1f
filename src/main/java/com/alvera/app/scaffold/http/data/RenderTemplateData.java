/*
 * Describes one render template: config, class id, preview and show urls, description, ids and
 * type codes. Getters only, so fields are filled by reflection or in-class code.
 */
package com.alvera.app.scaffold.http.data;

public class RenderTemplateData {
    /**
     * May be null; getBatchRenderTemplateConfigInfo returns it without a default.
     */
    private ConfigInfo batchRenderTemplateConfigInfo;

    /**
     * 所属渲模板分类类别obsId
     */
    private String obsClassId;

    /**
     * 图片预览URL
     */

    private String previewImg;

    private String showUrl;

    private String templateDesc;

    /**
     * 模板ID
     */
    private Integer templateId;

    /**
     * Raw Integer type code; no meaning is mapped here.
     */
    private Integer templateType;

    private Integer viewResolutionTypeId;

    /**
     * Static nested, so instances exist without an enclosing template; its counts are Integer and
     * may be null.
     */
    public static class ConfigInfo {
        // 商品券数量
        private Integer couponNum;

        /**
         * Integer, so an unset minimum is null rather than 0; check it before comparing to a
         * picture count.
         */
        private Integer picMinNum;

        private Integer roamType;

        public Integer getCouponNum() {
            return this.couponNum;
        }

        public Integer getPicMinNum() {
            return this.picMinNum;
        }

        public Integer getRoamType() {
            return this.roamType;
        }
    }

    public ConfigInfo getBatchRenderTemplateConfigInfo() {
        return this.batchRenderTemplateConfigInfo;
    }

    public String getObsClassId() {
        return this.obsClassId;
    }

    public String getPreviewImg() {
        return this.previewImg;
    }

    public String getShowUrl() {
        return this.showUrl;
    }

    public String getTemplateDesc() {
        return this.templateDesc;
    }

    public Integer getTemplateId() {
        return this.templateId;
    }

    public Integer getTemplateType() {
        return this.templateType;
    }

    public Integer getViewResolutionTypeId() {
        return this.viewResolutionTypeId;
    }
}
