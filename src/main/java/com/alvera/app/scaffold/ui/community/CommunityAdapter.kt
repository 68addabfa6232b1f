package com.alvera.app.scaffold.ui.community

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.alvera.app.scaffold.common.App
import com.alvera.capp.R
import com.google.android.flexbox.FlexboxLayout
import databinding.ItemCommunityNewBinding
import imagetransform.CenterCropTransform
import app.log.a0_2
import roundcorner.RoundCornersTransform
import util.StringUtils
import uikit.BaseAdapter
import app.base.BaseViewHolder
import app.base.BindingViewHolder
import app.download.FormatUtils
import app.download.ImageUtils
import util.ResUtils
import viewbind.ViewLookup

class CommunityAdapter(val listener2: ItemListener) : BaseAdapter(listener2) {
    override fun createHolder(parent: ViewGroup): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_community_new, parent, false)
        var id = R.id.divider
        if (ViewLookup.findChildViewById<View>(R.id.divider, view) != null) {
            id = R.id.editor_choice
            val editorChoice = ViewLookup.findChildViewById<ImageView>(R.id.editor_choice, view)
            if (editorChoice != null) {
                id = R.id.item_community_author_name
                val authorName = ViewLookup.findChildViewById<TextView>(R.id.item_community_author_name, view)
                if (authorName != null) {
                    id = R.id.item_community_avatar
                    val avatar = ViewLookup.findChildViewById<ImageView>(R.id.item_community_avatar, view)
                    if (avatar != null) {
                        id = R.id.item_community_collect
                        val collect = ViewLookup.findChildViewById<FlexboxLayout>(R.id.item_community_collect, view)
                        if (collect != null) {
                            id = R.id.item_community_collect_icon
                            val collectIcon = ViewLookup.findChildViewById<ImageView>(R.id.item_community_collect_icon, view)
                            if (collectIcon != null) {
                                id = R.id.item_community_collect_text
                                val collectText = ViewLookup.findChildViewById<TextView>(R.id.item_community_collect_text, view)
                                if (collectText != null) {
                                    id = R.id.item_community_cover
                                    val cover = ViewLookup.findChildViewById<ImageView>(R.id.item_community_cover, view)
                                    if (cover != null) {
                                        id = R.id.item_community_invalid
                                        val invalid = ViewLookup.findChildViewById<TextView>(R.id.item_community_invalid, view)
                                        if (invalid != null) {
                                            id = R.id.item_community_more
                                            val more = ViewLookup.findChildViewById<ImageView>(R.id.item_community_more, view)
                                            if (more != null) {
                                                id = R.id.item_community_name
                                                val name = ViewLookup.findChildViewById<TextView>(R.id.item_community_name, view)
                                                if (name != null) {
                                                    id = R.id.time_layout
                                                    val timeLayout = ViewLookup.findChildViewById<LinearLayout>(R.id.time_layout, view)
                                                    if (timeLayout != null) {
                                                        id = R.id.time_text
                                                        val timeText = ViewLookup.findChildViewById<TextView>(R.id.time_text, view)
                                                        if (timeText != null) {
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

    override fun bindHolder(helper: BaseViewHolder, i: Int) {
        val holder = helper as ViewHolder
        if (items.size <= i) {
            return
        }
        val item = items[i] as CommunityItem
        holder.binding.apply {
            Glide.with(App.instance).load(
                ImageUtils.thumbnailUrl(500, item.coverUrl)
            ).transform(CenterCropTransform(), RoundCornersTransform(FormatUtils.dpToPx(6), 6)).into(itemCommunityCover)
            ImageUtils.loadAvatar(itemCommunityAvatar, item.avatarUrl)
            itemCommunityAuthorName.text = item.authorName
            itemCommunityName.text = item.title
            if (item.collected) {
                itemCommunityCollectIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_collected))
            } else {
                itemCommunityCollectIcon.setImageDrawable(ResUtils.getDrawable(R.drawable.ic_collect))
            }
            val collectCount = item.collectCount
            if (collectCount != null && collectCount > 0) {
                itemCommunityCollectText.visibility = View.VISIBLE
                itemCommunityCollectText.text = FormatUtils.formatCount(item.collectCount)
            } else {
                itemCommunityCollectText.visibility = View.GONE
            }
            val collectClick = CommunityItemClickListener(this@CommunityAdapter, item, 0)
            itemCommunityCollect.setOnClickListener(collectClick)
            val moreClick = CommunityItemClickListener(this@CommunityAdapter, item, 1)
            itemCommunityMore.setOnClickListener(moreClick)
            helper.itemView.setOnClickListener(CommunityClickListener(this@CommunityAdapter, i, 0, item))
            itemCommunityAvatar.setOnClickListener(CommunityItemClickListener(this@CommunityAdapter, item, 2))
            itemCommunityAuthorName.setOnClickListener(CommunityItemClickListener(this@CommunityAdapter, item, 3))
            if (a0_2.f0(item.invalid)) {
                itemCommunityInvalid.visibility = View.VISIBLE
            } else {
                itemCommunityInvalid.visibility = View.GONE
            }

            if (item.publishTime != null) {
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

    fun indexOfId(id: String?): Int {
        for (i in items.indices) {
            if (StringUtils.equals((items[i] as CommunityItem).id, id)) {
                return i
            }
        }
        return -1
    }

    fun toggleCollected(position: Int) {
        val isLike = !(items[position] as CommunityItem).collected
        (items[position] as CommunityItem).collected = isLike
        (items[position] as CommunityItem).collectCount = (items[position] as CommunityItem).collectCount!! + if (isLike) 1 else -1
        notifyItemChanged(position)
    }

    class ViewHolder(binding: ItemCommunityNewBinding) : BindingViewHolder<ItemCommunityNewBinding>(binding)

    interface ItemListener : BaseAdapter.ItemEventListener<CommunityItem>
}
