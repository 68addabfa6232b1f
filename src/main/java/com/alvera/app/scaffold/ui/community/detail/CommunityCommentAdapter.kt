/*
 * Binds a flat list of comment rows into one section of a shared MultiTypeAdapter, where each
 * top-level comment is followed directly by its reply rows. The mutators edit items in place and
 * then report the changed range through adapter, using findPosition to turn list indices into
 * adapter positions, so rows must change only through these methods for the adapter's counts to
 * stay in step. Rows are matched by id with StringUtils.isEqual, and a group ends at the next row
 * whose isReply is false. bindItem reads a row at its bind position less offset and gives each
 * clickable view a listener that receives this binder and the row.
 */
package com.alvera.app.scaffold.ui.community.detail

import android.graphics.Color
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseViewHolder
import app.base.ItemBinder
import app.base.MultiTypeAdapter
import app.binding.DesignListBinding
import app.binding.ItemCommentBinding
import app.community.detail.CommunityDetailViewHolder
import app.community.detail.ItemActionListener
import app.community.detail.ItemToggleListener
import app.community.model.CommentItem
import app.download.FormatUtils
import app.download.ImageUtils
import app.download.ResourceUtils
import util.StringUtils
import com.alvera.capp.R
import java.util.Locale

class CommunityCommentAdapter(adapter: MultiTypeAdapter<*>?) : ItemBinder<BaseViewHolder<*>>(adapter) {
    /**
     * Callbacks a host can set through listener; this class only stores it, and the click
     * listeners built in bindItem are given this binder rather than the interface.
     */
    interface CommentActionListener {
        fun onReplyClick(commentId: String?)
        fun onLikeClick(commentId: String?)
        fun onMoreClick(commentId: String?)
        fun onUserClick(commentId: String?)
        fun onRepliesToggle(commentId: String?, expanded: Boolean)
        fun onMoreRepliesClick(lastReplyId: String?, commentId: String?)
    }

    @JvmField
    val items: ArrayList<CommentItem> = ArrayList<CommentItem>()
    /**
     * Subtracted from the bind position in bindItem and added back in findComment; with offset 2,
     * bind position 5 reads items[3].
     */
    @JvmField
    var offset: Int = 0 // 当前偏移量
    @JvmField
    var listener: CommentActionListener? = null

    fun setComments(list: ArrayList<CommentItem>) {
        // The old size is read before clear so the removal notice covers every previous row, e.g.
        // 4 rows out, then list.size rows in at the same start.
        val count: Int = items.size
        adapter.notifyItemRangeRemoved(adapter.findPosition(this, 0), count)
        this.items.clear()
        this.items.addAll(list)
        adapter.notifyItemRangeInserted(adapter.findPosition(this, 0), items.size)
    }

    /**
     * Only the flag changes and the row is redrawn; reply rows themselves are added and dropped by
     * insertReplies and removeRepliesOf.
     */
    fun setExpanded(commentId: String?, show: Boolean) {
        val index: Int = indexOfComment(commentId)
        items[index].expanded = show
        notifyChanged(index)
    }

    /**
     * Places reply after the last reply of commentId, just before the next top-level row. With [A,
     * r1, r2, B] and A's id, the cursor stops at 3, giving [A, r1, r2, reply, B]. If the group runs
     * to the end, or the id is absent, reply is appended.
     */
    fun insertReply(reply: CommentItem, commentId: String?) {
        var cursor: Int = items.size
        var start: Int = -1
        // compute the insert position
        for (i in 0 until cursor) {
            val row = items[i]
            if (!StringUtils.isEqual(row.id, commentId)) {
                if (start > -1 && row.isReply) {
                    continue
                }
                if (start > -1) {
                    cursor = i
                    break
                }
            } else {
                start = i
            }
        }
        // cursor is an index into items, so findPosition turns it into the adapter position for
        // the one-row insert notice.
        this.items.add(cursor, reply)
        adapter.notifyItemRangeInserted(adapter.findPosition(this@CommunityCommentAdapter, cursor), 1)
    }

    /**
     * Rebuilds the list without the matched comment's reply rows and reports them as one
     * block starting just below it. If the id is absent, start stays -1 and removedCount stays 0, so a
     * zero-length removal at position 0 is reported.
     */
    fun removeRepliesOf(commentId: String?) {
        val list: MutableList<CommentItem> = this.items
        val count = list.size
        val newList = ArrayList<CommentItem>()
        var start: Int = -1
        var removedCount = 0
        // true from the matched comment up to the next comment, whose replies stay
        var inBlock = false
        // Rows outside the matched group, including the matched comment itself, are copied to
        // newList; only the group's replies are counted and dropped.
        for (i in 0..<count) {
            val item: CommentItem = list.get(i)
            if (StringUtils.isEqual(item.id, commentId)) {
                start = i
                inBlock = true
            } else if (!item.isReply) {
                inBlock = false
            }
            if (inBlock && item.isReply) {
                removedCount += 1
            } else {
                newList.add(item)
            }
        }
        this.items.clear()
        this.items.addAll(newList)
        // The dropped replies sat right after the matched comment, so the block starts one below
        // it: with [A, r1, r2, B] and A's id, start goes from 0 to 1 and two rows from 1 are
        // reported removed.
        start += 1
        adapter.notifyItemRangeRemoved(adapter.findPosition(this, start), removedCount)
    }

    /**
     * Adds a loaded page of replies under commentId: hidden reply rows in the group are removed,
     * the row flagged showMoreReplies loses that flag, and the new rows go right after the
     * remaining visible replies. Trace [A, r1(showMore), h1(hidden), B] with A's id, two new rows
     * and hasMore: h1 is removed at 2, r1 is cleared and later redrawn at 1, length is 1, and the
     * rows land at 0 + 1 + 1 = 2, giving [A, r1, n1, n2(showMore), B].
     */
    fun insertReplies(comments: ArrayList<CommentItem>, commentId: String?, hasMore: Boolean) {
        var start: Int = -1
        var length = 0
        var notifyStart: Int = -1
        var notifyLength = 0
        var cursor = 0

        // Index of the reply whose show-more flag gets cleared, so that row can be redrawn without
        // the button.
        var expandPos: Int = -1

        while (cursor < items.size) {
            val item = items[cursor]
            if (StringUtils.isEqual(item.id, commentId)) {
                start = cursor
                ++cursor
                continue
            }

            if (start > -1 && item.isReply) {
                val hidden = item.hidden

                // hidden is nullable, so only an explicit true removes the row; cursor is not
                // advanced because the next row has shifted into this index.
                if (hidden == true) {
                    items.removeAt(cursor)

                    if (notifyStart < 0) {
                        notifyStart = cursor
                    }
                    ++notifyLength
                    continue
                }

                if (item.showMoreReplies == true) {
                    item.showMoreReplies = false
                    expandPos = cursor
                }
                ++length
            } else if (start > -1) {
                break
            }
            ++cursor
        }
        // The flag moves to the last new reply, so the show-more row follows the newest loaded
        // page.
        if (hasMore) {
            comments.get(comments.size - 1).showMoreReplies = true
        }

        // start + length + 1 is the index just past the matched comment and its kept visible
        // replies.
        this.items.addAll(start + length + 1, comments)

        val count = comments.size

        // Notices go out as removal, then change, then insert; the hidden rows were already
        // removed during the scan, before addAll ran.
        if (notifyStart >= 0) {
            adapter.notifyItemRangeRemoved(adapter.findPosition(this, notifyStart), notifyLength)
        }

        if (expandPos >= 0) {
            notifyChanged(expandPos)
        }

        adapter.notifyItemRangeInserted(adapter.findPosition(this, start + length + 1), count)
    }

    /**
     * Id of the last top-level row, found by walking back past trailing replies; with [A, r1, B,
     * r2] it is B, and it is null when items is empty or holds only replies.
     */
    val lastCommentId: String?
        get() {
            var i = items.size
            while (--i >= 0) {
                val item = items[i]
                if (!item.isReply) {
                    return item.id
                }
            }
            return null
        }

    /**
     * Flips liked and moves likeCount one step with it: liked false with 4 becomes liked true with
     * 5, and toggling again restores 4.
     */
    fun toggleLike(commentId: String?) {
        val pos: Int = indexOfComment(commentId)
        val newLiked: Boolean = !this.items[pos].liked
        this.items[pos].liked = newLiked
        this.items[pos].likeCount = this.items[pos].likeCount!! + (if (newLiked) 1 else -1)
        notifyChanged(pos)
    }

    /**
     * A reply goes alone, while a top-level comment also takes the replies below it. With [A, r1,
     * r2, B] and A's id, index 0 is removed three times as rows shift up, so count is 3 and rows 0
     * to 2 are reported. If no row matches, pos stays -1 and count 0.
     */
    fun removeComment(commentId: String?) {
        var removed: MutableList<CommentItem>
        var pos: Int = -1
        var count = 0
        for (i in items.indices) {
            val next: CommentItem = items.get(i)
            if (StringUtils.isEqual(next.id, commentId)) {
                pos = i
                if (next.isReply) {
                    count = 1
                    items.removeAt(i)
                    break
                }

                count = 1
                // removed refers to items itself, so these removals edit the list directly.
                removed = items
                removed.removeAt(i)
                // a top-level comment takes its following replies with it
                while (pos < items.size && items.get(pos).isReply) {
                    removed.removeAt(pos)
                    count += 1
                }
                break
            }
        }
        adapter.notifyItemRangeRemoved(adapter.findPosition(this, pos), count)
    }

    /**
     * Unlike indexOfComment, the returned index has offset added, putting it in bind-position
     * terms; null means no row matches.
     */
    fun findComment(commentId: String?): Pair<Int?, CommentItem?>? {
        for (i in items.indices) {
            val next: CommentItem = items.get(i)
            if (StringUtils.isEqual(next.id, commentId)) {
                return Pair<Int?, CommentItem?>(i + offset, next)
            }
        }
        return null
    }

    /**
     * Plain index into items, -1 when absent; setExpanded and toggleLike index items with it
     * directly.
     */
    fun indexOfComment(commentId: String?): Int {
        for (i in items.indices) {
            if (StringUtils.isEqual(items.get(i).id, commentId)) {
                return i
            }
        }
        return -1
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun bind(holder: BaseViewHolder<*>?, position: Int) {
        // The cast holds because createViewHolder builds only CommunityDetailViewHolder instances.
        bindItem(holder as CommunityDetailViewHolder, position)
    }

    fun bindItem(holder: CommunityDetailViewHolder, position: Int) {
        val pos: Int = position - offset
        val item: CommentItem = this.items[pos]
        val rowBinding: ItemCommentBinding = holder.binding
        // Reply rows are indented 65dp against 16dp for top-level rows; both branches set padding,
        // background and the two toggle views, so a holder reused for the other kind keeps nothing
        // from before.
        if (item.isReply) {
            holder.itemView.setPadding(FormatUtils.dpToPx(65), 0, 0, 0)
            holder.itemView.background = null
            // 查看更多回复
            if (item.showMoreReplies == true) {
                rowBinding.showReplyView.visibility = View.VISIBLE
                rowBinding.showReplyView.text = ResourceUtils.resolveString(R.string.capp_d60050173)
                // Listener code 0 marks the show-more action; the other views below use codes 1 to
                // 5.
                rowBinding.showReplyView.setOnClickListener(ItemActionListener(this, item, 0))
            } else {
                rowBinding.showReplyView.visibility = View.GONE
            }
            // 隐藏回复
            rowBinding.replyView.visibility = View.GONE
        } else {
            holder.itemView.setPadding(FormatUtils.dpToPx(16), 0, 0, 0)
            if (item.highlighted) {
                holder.itemView.setBackgroundColor(Color.parseColor("#1FC1D2F2"))
            } else {
                holder.itemView.setBackgroundResource(R.color.white)
            }
            // 查看回复数
            val replyNum = item.replyCount
            // The reply-count text shows only while collapsed: replyCount 1 picks one string
            // resource and any larger count another, each after the number and a space, e.g. 3
            // then the second string.
            if (replyNum != null && replyNum > 0 && item.expanded != true) {
                rowBinding.showReplyView.visibility = View.VISIBLE
                if (replyNum == 1) {
                    rowBinding.showReplyView.text = String.format(
                        Locale.getDefault(),
                        "%d %s",
                        replyNum,
                        ResourceUtils.resolveString(R.string.capp_9de685f82)
                    )
                } else {
                    rowBinding.showReplyView.text = String.format(
                        Locale.getDefault(),
                        "%d %s",
                        replyNum,
                        ResourceUtils.resolveString(R.string.capp_7b5270fed)
                    )
                }
            } else if (item.expanded == true) {
                // An expanded row shows a third string in the same view, so the same view acts as
                // the collapse control.
                rowBinding.showReplyView.visibility = View.VISIBLE
                rowBinding.showReplyView.text = ResourceUtils.resolveString(R.string.capp_822122a56)
            } else {
                rowBinding.showReplyView.visibility = View.GONE
            }
            rowBinding.replyView.visibility = View.VISIBLE
            rowBinding.replyView.setOnClickListener(ItemActionListener(this, item, 1))
            val expanded = item.expanded == true
            // The listener is built with the expanded state read at this bind, so a later flag
            // change reaches it only once the row is bound again.
            if (rowBinding.showReplyView.visibility == View.VISIBLE) {
                rowBinding.showReplyView.setOnClickListener(ItemToggleListener(this, item, expanded))
            }
        }
        val contentBinding: DesignListBinding = rowBinding.contentBinding
        ImageUtils.loadBorderedImage(contentBinding.avatarView, item.avatarUrl)
        contentBinding.nameView.text = item.userName
        if (item.showTag) {
            contentBinding.tagView.visibility = View.VISIBLE
        } else {
            contentBinding.tagView.visibility = View.GONE
        }

        // Liked rows get the selected icon and blue text, others the plain icon and N3 color; the
        // count text is set in both cases.
        if (item.liked) {
            rowBinding.likeCountView.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.resolveDrawable(R.drawable.ic_like_selected),
                null,
                null,
                null
            )
            rowBinding.likeCountView.setTextColor(ResourceUtils.resolveColor(R.color.c_blue))
        } else {
            rowBinding.likeCountView.setCompoundDrawablesWithIntrinsicBounds(
                ResourceUtils.resolveDrawable(R.drawable.ic_like),
                null,
                null,
                null
            )
            rowBinding.likeCountView.setTextColor(ResourceUtils.resolveColor(R.color.N3))
        }
        rowBinding.likeCountView.text = FormatUtils.formatCount(item.likeCount!!)
        rowBinding.likeCountView.setOnClickListener(ItemActionListener(this, item, 2))

        contentBinding.timeView.text = item.time
        // 内容部分
        contentBinding.contentView.text = item.content
        // 头像点击
        contentBinding.avatarView.setOnClickListener(ItemActionListener(this, item, 3))
        // Codes 3, 4 and 5 tell the avatar, name and more views apart within the shared
        // ItemActionListener type.
        contentBinding.nameView.setOnClickListener(ItemActionListener(this, item, 4))
        contentBinding.moreView.setOnClickListener(ItemActionListener(this, item, 5))
    }

    /**
     * Creates the one holder type that bind casts to.
     */
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder<*> {
        val rowBinding: ItemCommentBinding =
            ItemCommentBinding.inflate(LayoutInflater.from(parent.context), parent)
        return CommunityDetailViewHolder(rowBinding)
    }
}
