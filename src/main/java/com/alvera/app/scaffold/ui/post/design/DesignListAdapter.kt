/*
 * Lists design entities with a trailing load-more footer and a single selection. The adapter owns
 * the items list and passes that same list to its one registered DesignItemBinder, so updateData
 * and selectItem change exactly what bind reads. Every position before the last maps to the
 * binder's row type and the last maps to the footer. Each row shows a cover, a name, a rendering
 * count and a selection state, plus a warning when the count is below minSelectCount.
 */
package com.alvera.app.scaffold.ui.post.design

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.community.detail.PageResultConsumer
import com.bumptech.glide.Glide
import com.alvera.app.scaffold.ui.community.CommunityClickListener
import com.alvera.capp.R
import app.design.share.DesignEntity
import app.base.BaseEnumAdapter
import app.base.BaseViewHolder
import app.base.ItemBinder
import java.util.ArrayList
import java.util.Locale
import app.log.AppUtils
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.base.SimpleLoadMoreAdapter
import transform.RoundCornerTransform
import app.download.FormatUtils
import app.download.ImageUtils
import app.download.ResourceUtils

class DesignListAdapter(callback: PageResultConsumer, minCount: Int) : SimpleLoadMoreAdapter<DesignEntity>() {

    /**
     * minSelectCount lives in the companion, so all adapters share it and each new adapter
     * overwrites it. bind reads whatever value is current when a row is bound.
     */
    companion object {
        @JvmField
        var minSelectCount = 0
    }

    @JvmField
    val items: ArrayList<DesignEntity> = ArrayList()

    init {
        registerBinder(SimpleLoadMoreAdapter.LoadMoreType.TYPE_TWO, DesignItemBinder(this, items, callback))
        minSelectCount = minCount
    }

    /**
     * The extra position is the footer, so an empty list still has itemCount 1.
     */
    override fun getItemCount(): Int {
        return items.size + 1
    }

    /**
     * With 3 items, itemCount is 4: positions 0 to 2 are design rows and position 3 is the footer.
     */
    override fun typeOfPosition(i: Int): SimpleLoadMoreAdapter.LoadMoreType {
        return if (i < itemCount - 1) {
            SimpleLoadMoreAdapter.LoadMoreType.TYPE_TWO
        } else {
            SimpleLoadMoreAdapter.LoadMoreType.LOAD_MORE
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun updateData(beans: ArrayList<DesignEntity>, isRefresh: Boolean) {
        var positionStart: Int
        var itemCount: Int
        if (isRefresh) {
            positionStart = 0
            itemCount = 1
            val size = items.size
            items.clear()
            notifyItemRangeRemoved(0, size + 1)
        } else {
            // New rows go before the footer, which stays in place.
            positionStart = items.size
            itemCount = 0
        }
        itemCount += beans.size
        items.addAll(beans)
        notifyItemRangeInserted(positionStart, itemCount)
    }

    /**
     * Selects the row at selectPosition, clears any other selected row and refreshes each row it
     * changes. If the target is already selected the loop returns there, so later rows are not
     * visited. A position outside the list clears every selection.
     */
    fun selectItem(selectPosition: Int) {
        for (i in items.indices) {
            if (i == selectPosition && AppUtils.isTrue(items[i].selected)) {
                return
            } else if (i == selectPosition && !AppUtils.isTrue(items[i].selected)) {
                items[i].selected = true
                notifyItemChanged(i)
            } else if (AppUtils.isTrue(items[i].selected)) {
                items[i].selected = false
                notifyItemChanged(i)
            }
        }
    }

    interface DesignCallback

    class DesignViewHolder(@JvmField val rootView: View) : BaseViewHolder<DesignEntity>(rootView) {

        @JvmField
        val coverImage: ImageView
        @JvmField
        val nameText: TextView
        @JvmField
        val renderingCountText: TextView
        @JvmField
        val selectIcon: ImageView
        @JvmField
        val sampleTagText: TextView
        @JvmField
        val invalidCoverText: TextView

        init {
            coverImage = rootView.requireViewById<ImageView>(R.id.item_design_list_image)
            nameText = rootView.requireViewById<TextView>(R.id.item_design_list_name)
            renderingCountText = rootView.requireViewById<TextView>(R.id.item_design_list_rendering_count)
            val panoramaCountText: TextView = rootView.requireViewById(R.id.item_design_list_panorama_count)
            selectIcon = rootView.requireViewById<ImageView>(R.id.item_design_list_select)
            sampleTagText = rootView.requireViewById<TextView>(R.id.item_design_list_sample_tag)
            invalidCoverText = rootView.requireViewById<TextView>(R.id.item_design_list_invalid_cover)
        }
    }

    /**
     * Reads rows from the list it is given, which is the adapter's own items list, so every change
     * the adapter makes shows up here.
     */
    class DesignItemBinder(adapter: BaseEnumAdapter<*>,
                           items: ArrayList<DesignEntity>,
                           callback: PageResultConsumer) : ItemBinder<BaseViewHolder<*>>(adapter) {

        lateinit var context: Context

        @JvmField
        val items: List<DesignEntity> = items

        @JvmField
        val callback: DesignCallback = callback

        /**
         * Saves the parent's context for the Glide loads in bind, so bind must not run before this
         * has run at least once.
         */
        override fun createViewHolder(viewGroup: ViewGroup): BaseViewHolder<*> {
            context = viewGroup.context
            val rootView = LayoutInflater.from(context).inflate(R.layout.item_post_design_list, viewGroup, false)
            return DesignViewHolder(rootView)
        }

        override fun getCount(): Int {
            return items.size
        }

        override fun bind(holder: BaseViewHolder<*>, position: Int) {
            holder as DesignViewHolder

            val bean = items[position]

            // Loads the half-width variant of the image URL, center-cropped first and then
            // rounded.
            Glide.with(context)
                    .load(ImageUtils.buildHalfWidthUrl(bean.imageUrl))
                    .transform(CenterCrop(),
                            RoundCornerTransform(
                                    FormatUtils.dpToPx(4), 6)
                    )
                    .into(holder.coverImage)

            holder.nameText.text = bean.name

            val renderingCount = bean.renderingCount
            // Uses one string resource for exactly one rendering and a different one for every
            // other count, including 0.
            if (renderingCount == 1) {
                holder.renderingCountText.text = String.format(Locale.getDefault(), "%d %s", 1, ResourceUtils.resolveString(R.string.capp_7f4a6944c))
            } else {
                holder.renderingCountText.text = String.format(Locale.getDefault(), "%d %s", renderingCount, ResourceUtils.resolveString(R.string.capp_5f1c52f46))
            }

            // A row below the threshold shows a warning icon and an invalid notice, in which every
            // "3" in the resource text is replaced by minSelectCount. With minSelectCount 3, a
            // design with 2 renderings gets the warning.
            if (renderingCount < minSelectCount) {
                holder.selectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_warning))
                holder.invalidCoverText.visibility = View.VISIBLE
                holder.invalidCoverText.text = ResourceUtils.resolveString(R.string.capp_11c710ca7)
                        .replace("3", minSelectCount.toString())
            } else {
                holder.selectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_choose))
                holder.invalidCoverText.visibility = View.GONE
            }

            // The background is set independently of the warning icon, so a row below the
            // threshold can still show as selected.
            if (AppUtils.isTrue(bean.selected)) {
                holder.selectIcon.background = ResourceUtils.resolveDrawable(R.drawable.bg_round_c_blue)
            } else {
                holder.selectIcon.background = ResourceUtils.resolveDrawable(R.drawable.bg_round_select)
            }

            // A new listener is made on each bind so it carries this row's current position and
            // entity.
            holder.rootView.setOnClickListener(CommunityClickListener(this,
                    position, 3, bean))

            // A row without a sample tag hides the label, so a recycled view does not keep an
            // earlier row's tag.
            val tag = bean.sampleTag
            if (tag != null) {
                holder.sampleTagText.visibility = View.VISIBLE
                holder.sampleTagText.text = tag
            } else {
                holder.sampleTagText.visibility = View.GONE
            }
        }
    }
}
