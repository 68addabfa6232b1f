/*
 * Builds the render detail screen for one template and keeps its coupon dialog and render button
 * in step with a chosen index. initBinding looks up every required view and throws with the name
 * of the first missing one. It then fills the design and video counts, the template preview and
 * ratio, and four resolution tags, selecting the first, and starts with the coupon dialog moved
 * off screen. refreshCoupons uses an index into the presenter's snapshot types to pick a snapshot
 * type for the template ratio. It then refills the presenter's selected coupons and the dialog
 * list, and enables rendering only when usable coupons cover the need. The presenter is created in
 * initAfterAttach and must exist before refreshCoupons runs.
 */
package com.alvera.app.scaffold.ui.render.process.render

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.http.RenderRepository
import com.alvera.app.scaffold.http.data.CouponData
import com.alvera.app.scaffold.ui.base.BaseBindingFragment
import com.alvera.app.scaffold.ui.render.process.setting.VideoSettingFragment
import com.alvera.app.scaffold.ui.render.template.TemplateTypeEntity
import com.alvera.app.scaffold.view.SelectTag
import com.alvera.capp.R
import com.google.android.flexbox.FlexboxLayout
import app.NetworkConfig
import java.util.HashSet
import java.util.Locale
import app.log.AppUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.binding.DesignListBinding
import app.binding.RenderDetailBinding
import app.base.NavigationClickListener
import renderdetail.RenderDetailContract
import renderdetail.RenderResolutionClickListener
import renderdetail.RenderTemplateClickListener
import transform.RoundCornerTransform
import app.download.FormatUtils
import app.download.ResourceUtils
import androidx.viewbinding.ViewBindings

/**
 * Shows render details for one template. designIds is modified in place during binding: failedIds
 * are removed from the caller's set.
 */
open class RenderDetailFragment(
        @JvmField val template: TemplateTypeEntity.TemplateEntity,
        @JvmField val failedIds: HashSet<String>,
        @JvmField val videoCoupons: List<VideoCouponEntity>,
        @JvmField val designIds: HashSet<String>,
        @JvmField val taskId: String,
        @JvmField val musicUrl: String?,
        @JvmField val listener: RenderDetailCallback)
    : BaseBindingFragment<RenderDetailBinding, VideoCouponPresenter>(),
        RenderDetailContract {

    interface RenderDetailCallback

    final override fun initAfterAttach() {
        presenter = VideoCouponPresenter(activity, this)
    }

    /**
     * Each do { } while (false) runs once and serves as a block that can be broken out of.
     * missingId, or dialogMissingId inside the dialog block, is set just before each lookup, so a
     * failed lookup breaks to the throw that names that id. Breaking the dialog block throws using
     * the dialog view's resources, while lookups on root inside it break to the outer block.
     * Success ends at the return, which skips both throws.
     */
    final override fun initBinding(inflater: LayoutInflater, container: ViewGroup?) {
        val root = inflater.inflate(R.layout.fragment_detail_render, container, false)
        // 依次查找必需的控件，缺失时按对应的id报错
        var missingId = R.id.coupon_area
        bind@ do {
            val couponArea = ViewBindings.findChildViewById<LinearLayout>(root, R.id.coupon_area)
                    ?: break@bind
            missingId = R.id.coupon_dialog
            val dialogView = ViewBindings.findChildViewById<View>(root, R.id.coupon_dialog) ?: break@bind
            // 弹窗内的控件在弹窗自身中查找
            var dialogMissingId = R.id.content
            dialog@ do {
                val content = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.content)
                        ?: break@dialog
                dialogMissingId = R.id.coupon_list
                val couponList = ViewBindings.findChildViewById<LinearLayout>(dialogView, R.id.coupon_list)
                        ?: break@dialog
                dialogMissingId = R.id.cover
                val cover = ViewBindings.findChildViewById<View>(dialogView, R.id.cover) ?: break@dialog
                val dialogRoot = dialogView as ConstraintLayout
                dialogMissingId = R.id.tip
                val tip = ViewBindings.findChildViewById<TextView>(dialogView, R.id.tip)
                        ?: break@dialog
                dialogMissingId = R.id.total
                val total = ViewBindings.findChildViewById<TextView>(dialogView, R.id.total)
                        ?: break@dialog
                val couponDialog = DesignListBinding(dialogRoot, content, couponList, cover, dialogRoot, tip, total)
                missingId = R.id.need_coupon
                val needCoupon = ViewBindings.findChildViewById<TextView>(root, R.id.need_coupon)
                        ?: break@bind
                missingId = R.id.projects_number
                val projectsNumber = ViewBindings.findChildViewById<TextView>(root, R.id.projects_number)
                        ?: break@bind
                missingId = R.id.render_button
                val renderButton = ViewBindings.findChildViewById<TextView>(root, R.id.render_button)
                        ?: break@bind
                missingId = R.id.resolution_layout
                val resolutionLayout = ViewBindings.findChildViewById<FlexboxLayout>(root, R.id.resolution_layout)
                        ?: break@bind
                missingId = R.id.template_image
                val templateImage = ViewBindings.findChildViewById<ImageView>(root, R.id.template_image)
                        ?: break@bind
                missingId = R.id.template_name
                val templateName = ViewBindings.findChildViewById<TextView>(root, R.id.template_name)
                        ?: break@bind
                missingId = R.id.template_ratio
                val templateRatio = ViewBindings.findChildViewById<TextView>(root, R.id.template_ratio)
                        ?: break@bind
                missingId = R.id.total_coupon
                val totalCoupon = ViewBindings.findChildViewById<TextView>(root, R.id.total_coupon)
                        ?: break@bind
                missingId = R.id.video_details
                // video_details only has to exist; it is not kept in the binding.
                if ((ViewBindings.findChildViewById<LinearLayout>(root, R.id.video_details)) == null) {
                    break@bind
                }
                missingId = R.id.video_number
                val videoNumber = ViewBindings.findChildViewById<TextView>(root, R.id.video_number)
                        ?: break@bind
                binding = RenderDetailBinding(root as ConstraintLayout,
                        couponArea,
                        couponDialog,
                        needCoupon,
                        projectsNumber,
                        renderButton,
                        resolutionLayout,
                        templateImage,
                        templateName,
                        templateRatio,
                        totalCoupon,
                        videoNumber)

                // Failed ids are removed from the caller's set before counting. With designIds {a,
                // b, c} and failedIds {b}, the count shown is 2.
                designIds.removeAll(failedIds)
                binding.projectsNumber.text = designIds.size.toString()
                binding.videoNumber.text = videoCoupons.size.toString()

                val glide = Glide.with(App.instance)
                glide.load(template.previewImage)
                        .transform(CenterCrop(), RoundCornerTransform(FormatUtils.dpToPx(6), 8))
                        .into(binding.templateImage)
                binding.templateName.text = template.description
                VideoSettingFragment.applyRatioLabel(binding.templateRatio, template.ratio)
                binding.renderButton.setOnClickListener(RenderTemplateClickListener(this, 0))
                // Every literal "15" in the resource text is replaced by NetworkConfig.durationPerCoupon.
                binding.couponDialog.tip.text = getString(R.string.capp_5bc6c32cb)
                        .replace("15", NetworkConfig.durationPerCoupon.toString())

                val tagSet = HashSet<SelectTag>()
                // Adds one tag for each RESOLUTIONS entry, indices 0 to 3. Every listener gets the
                // shared tagSet and its own index.
                for (i in 0..3) {
                    val selectTag = SelectTag(activity)
                    tagSet.add(selectTag)
                    val params: ViewGroup.MarginLayoutParams = FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    params.setMargins(0, FormatUtils.dpToPx(12), FormatUtils.dpToPx(12), 0)
                    selectTag.layoutParams = params
                    selectTag.text = RESOLUTIONS[i]
                    binding.resolutionLayout.addView(selectTag)
                    selectTag.setOnClickListener(
                            RenderResolutionClickListener(this, selectTag, tagSet, i))
                    // performClick runs the first tag's listener at once, so a resolution is
                    // selected while the view is built. At that moment tagSet holds only this
                    // first tag.
                    if (i == 0) {
                        selectTag.performClick()
                    }
                }

                // The coupon dialog starts off screen with its cover hidden.
                hideRenderTip()
                binding.couponArea.setOnClickListener(RenderTemplateClickListener(this, 1))
                binding.couponDialog.cover.setOnClickListener(RenderTemplateClickListener(this, 2))
                return
            } while (false)
            throw NullPointerException("Missing required view with ID: "
                    + dialogView.resources.getResourceName(dialogMissingId))
        } while (false)
        throw NullPointerException("Missing required view with ID: "
                + root.resources.getResourceName(missingId))
    }

    /**
     * Hides the cover and sets the dialog root's translationY to the screen height, moving it down
     * out of view. The value is set, not added, so repeated calls end in the same place.
     */
    fun hideRenderTip() {
        binding.couponDialog.cover.visibility = View.GONE
        ObjectAnimator.ofFloat(binding.couponDialog.root, "translationY",
                FormatUtils.getScreenHeight().toFloat()).start()
    }

    /**
     * Rebuilds the coupon dialog from scratch. It clears the list's views and the presenter's
     * selected items before refilling them, so repeated calls do not pile up rows.
     */
    fun refreshCoupons(selectIndex: Int) {
        (binding.couponDialog.content as LinearLayout).setOnClickListener(NavigationClickListener(16))
        (binding.couponDialog.couponList as LinearLayout).removeAllViews()

        val presenter = this.presenter
        val ratio = template.ratio
        val selected = presenter.selectedItems
        selected.clear()
        // 按模板比例取对应的快照类型
        val ratioIndex = when (ratio) {
            RenderRepository.SnapShotRatio.R16x9 -> 0
            RenderRepository.SnapShotRatio.R9x16 -> 1
            RenderRepository.SnapShotRatio.R4x3 -> 2
            RenderRepository.SnapShotRatio.R3x4 -> 3
            else -> 4
        }
        presenter.snapshotType = presenter.snapshotTypes[selectIndex][ratioIndex]
        @Suppress("UNCHECKED_CAST")
        for (data in presenter.coupons as ArrayList<CouponData>) {
            // A coupon qualifies only if it supports the chosen snapshot type and passes the
            // AppUtils.f0 check on inValidTime.
            if (data.snapshotTypeList.contains(presenter.snapshotType) && AppUtils.isTrue(data.inValidTime)) {
                selected.add(data)
            }
        }

        // totalCount is the number of coupons all videos need together; with no videos it is 0.
        var totalCount = 0
        videoCoupons.forEach {
            totalCount += it.needTotalCoupon
        }
        binding.needCoupon.text = totalCount.toString()

        // Coupons are walked in list order. While remaining is positive, a coupon is highlighted
        // and its usage is subtracted, and the coupon that crosses zero shows only the part used.
        // With totalCount 5 and usage counts 3 and 4, the first shows 3/3 (remaining 2), the
        // second 2/4 (remaining -2), and any later coupon gets the border and its plain count.
        // useable sums every eligible coupon, highlighted or not.
        var remaining = totalCount
        var useable = 0
        selected.forEachIndexed { _, item ->
            val data = item as CouponData
            val tempUseable = data.usageCount
            useable += tempUseable
            val couponView = LayoutInflater.from(activity).inflate(
                    R.layout.item_coupon, binding.couponDialog.couponList as LinearLayout, false)
            // missingId moves through coupon_count, divider and name. A failed lookup falls
            // through to the throw naming the last id set, while return@forEachIndexed skips that
            // throw once the row is added.
            var missingId = R.id.coupon_count
            val couponCount = ViewBindings.findChildViewById<TextView>(couponView, R.id.coupon_count)
            if (couponCount != null) {
                missingId = R.id.divider
                if (ViewBindings.findChildViewById<View>(couponView, R.id.divider) != null) {
                    val root: View = couponView as ConstraintLayout
                    val name = ViewBindings.findChildViewById<TextView>(couponView, R.id.name)
                    if (name != null) {
                        name.text = data.description
                        if (remaining > 0) {
                            root.background = ResourceUtils.resolveDrawable(R.drawable.bg_coupon_s)
                            remaining -= tempUseable
                            if (remaining < 0) {
                                couponCount.text = String.format(Locale.getDefault(), "%d/%d",
                                        remaining + tempUseable, tempUseable)
                            } else {
                                couponCount.text = String.format(Locale.getDefault(), "%d/%d",
                                        tempUseable, tempUseable)
                            }
                        } else {
                            root.background = ResourceUtils.resolveDrawable(R.drawable.bg_coupon_border)
                            couponCount.text = tempUseable.toString()
                        }
                        (binding.couponDialog.couponList as LinearLayout).addView(root)
                        return@forEachIndexed
                    }
                    missingId = R.id.name
                }
            }
            throw NullPointerException("Missing required view with ID: "
                    + couponView.resources.getResourceName(missingId))
        }
        // When usable coupons fall short, the render button is disabled, dimmed to 0.2 alpha and
        // given narrower padding, and the usable total turns red. Need 5 with usable 4 takes this
        // branch, while need 0 always takes the other one.
        if (useable < totalCount) {
            binding.totalCoupon.setTextColor(ResourceUtils.resolveColor(R.color.red))
            binding.renderButton.setText(R.string.capp_a9c24d1db)
            binding.renderButton.setPadding(FormatUtils.dpToPx(10), FormatUtils.dpToPx(12), FormatUtils.dpToPx(10), FormatUtils.dpToPx(12))
            binding.renderButton.alpha = 0.2f
            binding.renderButton.isEnabled = false
        } else {
            binding.totalCoupon.setTextColor(ResourceUtils.resolveColor(R.color.N4))
            binding.renderButton.setText(R.string.capp_ebec6089e)
            binding.renderButton.setPadding(FormatUtils.dpToPx(40), FormatUtils.dpToPx(12), FormatUtils.dpToPx(40), FormatUtils.dpToPx(12))
            binding.renderButton.alpha = 1f
            binding.renderButton.isEnabled = true
        }
        // Shows the usable total with a leading slash, e.g. "/7" for 7 usable coupons.
        binding.totalCoupon.text = String.format(Locale.getDefault(), "/%d", useable)
        binding.couponDialog.total.text = String.format(Locale.getDefault(), " %s * %d",
                ResourceUtils.resolveString(R.string.capp_b90eca143), totalCount)
    }

    /**
     * Labels for the resolution tags; initBinding reads indices 0 to 3, so at least four entries
     * are required.
     */
    companion object {
        @JvmField
        val RESOLUTIONS = arrayOf("480P", "720P", "HQ 720P", "HQ 1080P")
    }
}
