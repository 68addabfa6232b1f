/*
 * Shows community messages in a list adapter whose last position is always a load-more footer. The
 * adapter and its CommunityItemDelegate share one items list: updateData changes that list and
 * announces the change, and the delegate counts and binds from it. createViewHolder builds a
 * CommentListBinding from the item layout. bind fills that binding according to the message type,
 * hiding every optional view first and then showing only the ones that type uses. Clicks go to
 * listener objects built per row with the item and a numeric tag.
 */
package com.alvera.app.scaffold.ui.message.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.SimpleLoadMoreAdapter;

import app.binding.CommentListBinding;

import app.detail.TitleClickListener;

import app.download.ImageUtils;

import app.download.ResourceUtils;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.community.CommunityClickListener;
import com.alvera.app.scaffold.view.htmltextview.HtmlTextView;
import com.alvera.capp.R;

import app.base.BaseViewHolder;
import app.base.ItemBinder;
import app.adapter.DesignAdapterBase;

import app.community.CommunityItemClickListener;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public final class MessageCommunityAdapter extends SimpleLoadMoreAdapter<MessageCommunityItem> {
    /**
     * The adapter owns this list and passes it by reference to the delegate, so rows added in
     * updateData are the same rows the delegate counts and binds.
     */
    public final ArrayList<MessageCommunityItem> items = new ArrayList<>();
    public final CommunityItemDelegate itemDelegate;

    public MessageCommunityAdapter(CommunityFragmentListener listener) {
        // The delegate is built over the shared list before it is registered for TYPE_ONE
        // positions; the listener is attached to it right after.
        this.itemDelegate = new CommunityItemDelegate(this, items);
        registerBinder(LoadMoreType.TYPE_ONE, itemDelegate);
        itemDelegate.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // One extra slot is kept for the footer: 3 rows return 4, and an empty list still returns
        // 1 so the footer shows alone.
        return itemDelegate.getCount() + 1;
    }

    @Override
    public final LoadMoreType typeOfPosition(int position) {
        // Only the final position is the footer; with 3 rows, positions 0 to 2 are rows and 3 is
        // LOAD_MORE.
        if (position < getItemCount() - 1) {
            return LoadMoreType.TYPE_ONE;
        }

        return LoadMoreType.LOAD_MORE;
    }

    @Override
    public final void updateData(ArrayList arrayList, boolean refresh) {
        List<MessageCommunityItem> current = this.items;

        int start;
        // A refresh announces removal of only the old rows, positions 0 to size-1, and leaves the
        // footer in place; after the clear, start below becomes 0, so the new rows are announced
        // from the top.
        if (refresh) {
            start = current.size();
            current.clear();
            notifyItemRangeRemoved(0, start);
        }

        // On append, start is the old row count, which was the footer's position, so new rows are
        // announced before the footer; for example, 5 rows plus 2 new ones announces 2 insertions
        // at 5 and moves the footer to 7.
        start = current.size();
        // The raw list is added without a type check, so its elements must be MessageCommunityItem
        // or bind fails when it reads them.
        current.addAll(arrayList);
        notifyItemRangeInserted(start, arrayList.size());
    }

    /**
     * Counts and binds the message rows from the list shared with the adapter; the adapter's
     * constructor sets listener.
     */
    public static final class CommunityItemDelegate extends ItemBinder {
        public CommunityActionListener listener;
        public final List<MessageCommunityItem> items;

        public CommunityItemDelegate(DesignAdapterBase adapter, ArrayList<MessageCommunityItem> items) {
            super(adapter);
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_message, parent, false);
            // id tracks the child being looked up, so when a lookup returns null the exception
            // below names the first missing view and the remaining lookups are skipped.
            int id = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(view, R.id.avatar);
            if (avatar != null) {
                id = R.id.comment_button;
                TextView commentButton = (TextView) ViewBindings.findChildViewById(view, R.id.comment_button);
                if (commentButton != null) {
                    id = R.id.content_cover;
                    ImageView contentCover = (ImageView) ViewBindings.findChildViewById(view, R.id.content_cover);
                    if (contentCover != null) {
                        id = R.id.follow_button;
                        TextView followButton = (TextView) ViewBindings.findChildViewById(view, R.id.follow_button);
                        if (followButton != null) {
                            id = R.id.name;
                            TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                            if (name != null) {
                                id = R.id.reply_content;
                                HtmlTextView replyContent = (HtmlTextView) ViewBindings.findChildViewById(view, R.id.reply_content);
                                if (replyContent != null) {
                                    id = R.id.time;
                                    HtmlTextView time = (HtmlTextView) ViewBindings.findChildViewById(view, R.id.time);
                                    if (time != null) {
                                        // The layout's root must be a ConstraintLayout for this
                                        // cast to succeed.
                                        ConstraintLayout root = (ConstraintLayout) view;
                                        CommentListBinding binding = new CommentListBinding(root, avatar, commentButton, contentCover, followButton, name, replyContent, time);
                                        return new CommunityViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
            throw new NullPointerException(message);
        }

        @Override
        public final void bind(BaseViewHolder holder, int position) {
            CommunityViewHolder viewHolder = (CommunityViewHolder) holder;
            MessageCommunityItem item = items.get(position);

            final CommentListBinding bind = viewHolder.binding;
            ImageUtils.loadBorderedImage(bind.avatar, item.avatarUrl);
            // Avatar clicks pass the item with tag 0; the cover below uses tag 1 for the same
            // listener type.
            bind.avatar.setOnClickListener(new CommunityItemClickListener(item, 0));

            bind.name.setText(item.name);
            bind.time.setHtml(item.time);

            // Holders are recycled, so every optional view is hidden first; each message type then
            // shows only the views it needs, and none that a previously bound row showed stays
            // visible.
            bind.followButton.setVisibility(View.GONE);
            bind.contentCover.setVisibility(View.GONE);
            final HtmlTextView replyContent = bind.replyContent;
            replyContent.setVisibility(View.GONE);
            TextView commentButton = bind.commentButton;
            commentButton.setVisibility(View.GONE);

            TextView followButton = bind.followButton;
            MessageCommunityItem.MessageType messageType = item.type;
            // Follower rows show only the follow button, which starts from the D6 border and text
            // color.
            if (messageType == MessageCommunityItem.MessageType.FOLLOWERS) {
                followButton.setVisibility(View.VISIBLE);

                followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_d6));
                followButton.setTextColor(ResourceUtils.resolveColor(R.color.D6));

                UserEntity.FollowStatus relation = item.relation;
                // FOLLOWING and FRIENDS keep the D6 style and differ only in text; any other
                // relation, null included, switches to the blue style and a third text.
                if (relation == UserEntity.FollowStatus.FOLLOWING) {
                    followButton.setText(ResourceUtils.resolveString(R.string.capp_e4323369e));
                } else if (relation == UserEntity.FollowStatus.FRIENDS) {
                    followButton.setText(ResourceUtils.resolveString(R.string.capp_b4f9b95eb));
                } else {
                    followButton.setBackground(ResourceUtils.resolveDrawable(R.drawable.bg_border_c_blue));
                    followButton.setTextColor(ResourceUtils.resolveColor(R.color.c_blue));
                    followButton.setText(ResourceUtils.resolveString(R.string.capp_4834ef661));
                }
                // The click listener gets this delegate, the row position, tag 2 and the item.
                followButton.setOnClickListener(new CommunityClickListener(this, position, 2, item));

            } else {
                ImageView contentCover = bind.contentCover;
                // Every type other than FOLLOWERS shows the cover, with its click listener and
                // loaded image.
                contentCover.setVisibility(View.VISIBLE);
                contentCover.setOnClickListener(new CommunityItemClickListener(item, 1));
                ImageUtils.loadImage(contentCover, item.coverUrl);

                // Only COMMENTS and REPLIES add the reply text and the comment button; any other
                // type keeps both hidden from the reset above.
                if (messageType == MessageCommunityItem.MessageType.COMMENTS || messageType == MessageCommunityItem.MessageType.REPLIES) {
                    replyContent.setVisibility(View.VISIBLE);
                    commentButton.setVisibility(View.VISIBLE);
                    replyContent.setHtml(item.reply);
                    // Only the button text differs between the two types; both get the same
                    // TitleClickListener with tag 4.
                    if (messageType == MessageCommunityItem.MessageType.REPLIES) {
                        commentButton.setText(ResourceUtils.resolveString(R.string.capp_7e0bd151d));
                    } else {
                        commentButton.setText(ResourceUtils.resolveString(R.string.capp_9de685f82));
                    }
                    commentButton.setOnClickListener(new TitleClickListener(
                            4,
                            this, item));
                }
            }
        }
    }

    /**
     * Declares no methods; CommunityFragmentListener implements it so a fragment reference can be
     * stored in the delegate's listener field.
     */
    public interface CommunityActionListener {
    }

    /**
     * Holds the binding built in createViewHolder; the binding's root becomes the holder's item
     * view.
     */
    public static final class CommunityViewHolder extends BaseViewHolder<MessageCommunityItem> {
        public final CommentListBinding binding;

        public CommunityViewHolder(CommentListBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }
}
