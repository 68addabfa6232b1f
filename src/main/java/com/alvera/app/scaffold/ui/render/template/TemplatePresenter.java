/*
 * Supplies the template screen with a repository and with a fixed pair of preset ids matched to
 * name resources. It also converts server template data into the parcelable TemplateEntity that
 * the settings screen uses. Defaults fill in any missing config values, so an entity can always be
 * built from partial data.
 */
package com.alvera.app.scaffold.ui.render.template;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.http.RenderRepository;
import com.alvera.app.scaffold.http.data.RenderTemplateData;

import app.render.ui.TemplateFragmentCallback;

public final class TemplatePresenter extends BasePresenter {
    public final RenderRepository repository = new RenderRepository();
    public final TemplateFragmentCallback view;

    /**
     * presetIds and presetNameResIds are parallel arrays: entry i of one belongs with entry i of
     * the other, so both must keep the same length and order.
     */
    public static final String[] presetIds = {"3FO4K4VYAM4D", "3FO4K4VYAW5G"};
    public static final int[] presetNameResIds = {com.alvera.capp.R.string.capp_ef21198a6, com.alvera.capp.R.string.capp_f74374500};

    public TemplatePresenter(AppCompatActivity activity, TemplateFragmentCallback view) {
        super(activity, view);
        this.view = view;

    }


    /**
     * Builds an entity from server data. Example: a config with roamType set and picMinNum 3 gives
     * minPicCount 0, while the same config with roamType null gives 3. A missing config gives
     * minPicCount 0 and couponCount 1.
     */
    public static TemplateTypeEntity.TemplateEntity toTemplateEntity(RenderTemplateData data) {
        int picMinNum;
        int couponNum;
        // picMinNum is used only when the config exists, roamType is null and picMinNum is
        // non-null.
        if (data.getBatchRenderTemplateConfigInfo() != null && data.getBatchRenderTemplateConfigInfo().getRoamType() == null && data.getBatchRenderTemplateConfigInfo().getPicMinNum() != null) {
            picMinNum = data.getBatchRenderTemplateConfigInfo().getPicMinNum();

        } else {
            picMinNum = 0;
        }
        if (data.getBatchRenderTemplateConfigInfo() != null && data.getBatchRenderTemplateConfigInfo().getCouponNum() != null) {
            couponNum = data.getBatchRenderTemplateConfigInfo().getCouponNum();
        } else {
            // A template with no coupon count is treated as costing one coupon.
            couponNum = 1;
        }
        TemplateTypeEntity.TemplateEntity templateEntity = new TemplateTypeEntity.TemplateEntity();
        templateEntity.templateId = data.getTemplateId();
        templateEntity.minPicCount = picMinNum;
        // The resolution type id maps to a ratio enum through fromIndex. The same index is what
        // the entity writes to and reads from a Parcel.
        templateEntity.ratio = RenderRepository.SnapShotRatio.fromIndex(data.getViewResolutionTypeId());
        templateEntity.couponCount = couponNum;
        templateEntity.previewImage = data.getPreviewImg();
        templateEntity.description = data.getTemplateDesc();
        return templateEntity;
    }

}
