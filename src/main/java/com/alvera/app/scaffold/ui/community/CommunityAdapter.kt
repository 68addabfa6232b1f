/*
 * RecyclerView adapter for community posts, built on LoadMoreAdapter. createContentViewHolder
 * inflates one row and checks every required child view before wrapping them in a binding.
 * bindContentViewHolder fills the row from the CommunityItem at the given index and attaches fresh
 * click listeners on each bind. Taps are forwarded as ItemActionClickListener or
 * CommunityClickListener objects that carry this adapter and the item, while toggleCollected and
 * indexOfId let other code update rows by position or by content id.
 */
package com.alvera.app.scaffold.ui.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alvera.app.scaffold.common.App
import com.alvera.capp.R
import com.google.android.flexbox.FlexboxLayout
import databinding.ItemCommunityNewBinding
import app.log.AppUtils
import util.StringUtils
import androidx.viewbinding.ViewBindings
import app.base.LoadMoreAdapter
import app.base.BaseViewHolder
import app.base.BindingViewHolder
import app.download.FormatUtils
import app.download.ImageUtils
import app.download.ResourceUtils

/**
 * itemListener is a public JVM field so that CommunityClickListener can reach the fragment through
 * the adapter it receives.
 */
class CommunityAdapter(@JvmField val itemListener: ItemListener) : LoadMoreAdapter<CommunityItem, BaseViewHolder<*>>(itemListener) {
    override fun createContentViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_community_new, parent, false)
        // id tracks the view being looked up, so the exception names the first missing one; e.g. a
        // layout that has every other view but lacks time_text reports R.id.time_text.
        var id = R.id.divider
        // The divider is only checked for presence and is not passed to the binding.
        if (ViewBindings.findChildViewById<View>(view, R.id.divider) != null) {
            id = R.id.editor_choice
            val editorChoice = ViewBindings.findChildViewById<ImageView>(view, R.id.editor_choice)
            if (editorChoice != null) {
                id = R.id.item_community_author_name
                val authorName = ViewBindings.findChildViewById<TextView>(view, R.id.item_community_author_name)
                if (authorName != null) {
                    id = R.id.item_community_avatar
                    val avatar = ViewBindings.findChildViewById<ImageView>(view, R.id.item_community_avatar)
                    if (avatar != null) {
                        id = R.id.item_community_collect
                        val collect = ViewBindings.findChildViewById<FlexboxLayout>(view, R.id.item_community_collect)
                        if (collect != null) {
                            id = R.id.item_community_collect_icon
                            val collectIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.item_community_collect_icon)
                            if (collectIcon != null) {
                                id = R.id.item_community_collect_text
                                val collectText = ViewBindings.findChildViewById<TextView>(view, R.id.item_community_collect_text)
                                if (collectText != null) {
                                    id = R.id.item_community_cover
                                    val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.item_community_cover)
                                    if (cover != null) {
                                        id = R.id.item_community_invalid
                                        val invalid = ViewBindings.findChildViewById<TextView>(view, R.id.item_community_invalid)
                                        if (invalid != null) {
                                            id = R.id.item_community_more
                                            val more = ViewBindings.findChildViewById<ImageView>(view, R.id.item_community_more)
                                            if (more != null) {
                                                id = R.id.item_community_name
                                                val name = ViewBindings.findChildViewById<TextView>(view, R.id.item_community_name)
                                                if (name != null) {
                                                    id = R.id.time_layout
                                                    val timeLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.time_layout)
                                                    if (timeLayout != null) {
                                                        id = R.id.time_text
                                                        val timeText = ViewBindings.findChildViewById<TextView>(view, R.id.time_text)
                                                        if (timeText != null) {
                                                            // The root is cast to ConstraintLayout, so a layout
                                                            // with a different root type fails here with a
                                                            // ClassCastException.
                                                            val root = view as ConstraintLayout
                                                            val binding = ItemCommunityNewBinding(
                                                                root, editorChoice, authorName, avatar, collect,
                                                                collectIcon, collectText, cover, invalid, more, name,
                                                                timeLayout, timeText
                                                            )
                                                            return ViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val message = "Missing required view with ID: " + view.resources.getResourceName(id)
        throw NullPointerException(message)
    }

    /**
     * The holder is cast to this adapter's ViewHolder, so holders of any other class must not
     * reach this method.
     */
    override fun bindContentViewHolder(helper: BaseViewHolder<*>, i: Int) {
        val holder = helper as ViewHolder
        // Indices beyond the list return without binding, leaving whatever the holder showed
        // before.
        if (items.size <= i) {
            return
        }
        val item = items[i] as CommunityItem
        holder.binding.apply {
            // The cover URL is built by buildResizeUrl with the size argument 500, then
            // center-cropped and rounded by 6 dp; cropping first puts the rounded corners on the
            // cropped image.
            Glide.with(App.instance).load(
                ImageUtils.buildResizeUrl(500, item.coverUrl)
            ).transform(CenterCrop(), RoundedCorners(FormatUtils.dpToPx(6))).into(itemCommunityCover)
            ImageUtils.loadBorderedImage(itemCommunityAvatar, item.avatarUrl)
            itemCommunityAuthorName.text = item.authorName
            itemCommunityName.text = item.title
            if (item.collected) {
                itemCommunityCollectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collected))
            } else {
                itemCommunityCollectIcon.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_collect))
            }
            val collectCount = item.collectCount
            // The count label appears only for a positive count; null, 0, or a negative value left
            // after toggling all hide it.
            if (collectCount != null && collectCount > 0) {
                itemCommunityCollectText.visibility = View.VISIBLE
                itemCommunityCollectText.text = FormatUtils.formatCount(item.collectCount)
            } else {
                itemCommunityCollectText.visibility = View.GONE
            }
            // Listeners are rebuilt on every bind so each one captures the item now in this row;
            // indices 0 to 3 mark collect, more, avatar and author name, and the whole row uses
            // CommunityClickListener type 0 with position i.
            val collectClick = ItemActionClickListener(this@CommunityAdapter, item, 0)
            itemCommunityCollect.setOnClickListener(collectClick)
            val moreClick = ItemActionClickListener(this@CommunityAdapter, item, 1)
            itemCommunityMore.setOnClickListener(moreClick)
            helper.itemView.setOnClickListener(CommunityClickListener(this@CommunityAdapter, i, 0, item))
            itemCommunityAvatar.setOnClickListener(ItemActionClickListener(this@CommunityAdapter, item, 2))
            itemCommunityAuthorName.setOnClickListener(ItemActionClickListener(this@CommunityAdapter, item, 3))
            if (AppUtils.isTrue(item.invalid)) {
                itemCommunityInvalid.visibility = View.VISIBLE
            } else {
                itemCommunityInvalid.visibility = View.GONE
            }

            // Only null hides the time row; an empty label still shows the layout.
            if (item.timeLabel != null) {
                timeLayout.visibility = View.VISIBLE
                timeText.text = item.timeLabel
            } else {
                timeLayout.visibility = View.GONE
            }

            if (item.editorChoice) {
                editorChoice.visibility = View.VISIBLE
            } else {
                editorChoice.visibility = View.GONE
            }
        }
    }

    /**
     * Linear scan that returns the first row whose contentId equals id, or -1 if none does.
     */
    fun indexOfId(id: String?): Int {
        for (i in items.indices) {
            if (StringUtils.isEqual((items[i] as CommunityItem).contentId, id)) {
                return i
            }
        }
        return -1
    }

    /**
     * Flips the collected flag and moves the count with it, treating a missing count as 0:
     * uncollected with 4 becomes collected with 5, and collected with no count becomes uncollected
     * with -1, which bind then hides.
     */
    fun toggleCollected(position: Int) {
        val isLike = !(items[position] as CommunityItem).collected
        (items[position] as CommunityItem).collected = isLike
        (items[position] as CommunityItem).collectCount = ((items[position] as CommunityItem).collectCount ?: 0) + if (isLike) 1 else -1
        // notifyItemChanged rebinds just this row, which redraws the icon and the count.
        notifyItemChanged(position)
    }

    /**
     * Holds the row binding that bindContentViewHolder reads after casting the generic holder.
     */
    class ViewHolder(binding: ItemCommunityNewBinding) : BindingViewHolder<ItemCommunityNewBinding>(binding)

    /**
     * Marker type for listeners of community items; it declares no members of its own beyond
     * ItemEventListener.
     */
    interface ItemListener : LoadMoreAdapter.ItemEventListener<CommunityItem>
}
