/*
 * Backs a paged list of followed users or followers. It keeps one ArrayList that is passed by
 * reference to its FollowItemAdapter, so rows added in updateData are the same rows that getCount
 * and bind read. Every position except the last shows a user row, and the extra last position is
 * the load-more footer. The item adapter inflates each row, checks that every required child view
 * exists, and fills the name, avatar, diamond icon, follower count, profile text and follow button
 * from a FollowItem.
 */
package com.alvera.app.scaffold.ui.follow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.SimpleLoadMoreAdapter;
import app.callbacks.MultiplexCallback;
import app.binding.CommentListBinding;
import app.splash.ClickListener;
import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.community.CommunityClickListener;
import com.alvera.capp.R;

import follow.FollowItem;
import app.base.BaseViewHolder;
import app.base.ItemBinder;
import app.adapter.DesignAdapterBase;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

public final class FollowAdapter extends SimpleLoadMoreAdapter<FollowItem> {

    public final ArrayList<FollowItem> items = new ArrayList<>();
    public final FollowItemAdapter itemAdapter;

    /**
     * The item adapter gets the same items list this adapter fills, so the two never hold separate
     * copies.
     */
    public FollowAdapter(final MultiplexCallback callback) {
        itemAdapter = new FollowItemAdapter(this, items, callback);
        registerBinder(LoadMoreType.TYPE_ONE, itemAdapter);
    }

    @Override public final int getItemCount() {
        // One more than the row count for the load-more footer; an empty list still has count 1.
        return itemAdapter.getCount() + 1;
    }

    @Override public final LoadMoreType typeOfPosition(int position) {
        // With 3 users the count is 4: positions 0 to 2 are user rows and position 3, the last
        // one, is the footer.
        return position < getItemCount() - 1 ? LoadMoreType.TYPE_ONE : LoadMoreType.LOAD_MORE;
    }

    @Override public final void updateData(ArrayList items, final boolean isRefresh) {
        // The size is read before any clearing. When appending, new rows start at this index: 20
        // existing plus 10 new notify inserts at 20-29. After a refresh they start at 0.
        final int count = this.items.size();
        if (isRefresh) {
            this.items.clear();
            notifyItemRangeRemoved(0, count);
        }
        // The raw list is cast without a check, so its elements must be FollowItem or bind will
        // fail when it reads them.
        this.items.addAll((List<FollowItem>) items);
        notifyItemRangeInserted(isRefresh ? 0 : count, items.size());
    }

    public static final class FollowViewHolder extends BaseViewHolder<FollowItem> {

        public final CommentListBinding binding;

        public FollowViewHolder(CommentListBinding binding) {
            super(binding.root);
            this.binding = binding;
        }
    }

    public static final class FollowItemAdapter extends ItemBinder {

        public final List<FollowItem> items;
        public final FollowItemCallback callback;

        public FollowItemAdapter(final DesignAdapterBase host, final ArrayList<FollowItem> items, final MultiplexCallback callback) {
            super(host);
            this.items = items;
            this.callback = callback;
        }

        @Override public final BaseViewHolder createViewHolder(ViewGroup parent) {
            // Each required child is looked up in turn, and missingId is moved forward before each
            // lookup, so the exception names the first view that is absent.
            final View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_following, parent, false);
            int missingId = R.id.avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(root, R.id.avatar);
            if (avatar != null) {
                missingId = R.id.avatar_layout;
                FrameLayout avatarLayout = (FrameLayout) ViewBindings.findChildViewById(root, R.id.avatar_layout);
                if (avatarLayout != null) {
                    missingId = R.id.diamond;
                    ImageView diamond = (ImageView) ViewBindings.findChildViewById(root, R.id.diamond);
                    if (diamond != null) {
                        missingId = R.id.follow_button;
                        TextView followButton = (TextView) ViewBindings.findChildViewById(root, R.id.follow_button);
                        if (followButton != null) {
                            missingId = R.id.follower_count;
                            TextView followerCount = (TextView) ViewBindings.findChildViewById(root, R.id.follower_count);
                            if (followerCount != null) {
                                missingId = R.id.name;
                                TextView name = (TextView) ViewBindings.findChildViewById(root, R.id.name);
                                if (name != null) {
                                    missingId = R.id.profile;
                                    TextView profile = (TextView) ViewBindings.findChildViewById(root, R.id.profile);
                                    if (profile != null) {
                                        // The root is cast to ConstraintLayout, so item_following
                                        // must have one as its root.
                                        final CommentListBinding binding = new CommentListBinding((ConstraintLayout) root,
                                                avatar, avatarLayout, diamond, followButton, followerCount, name, profile);
                                        return new FollowViewHolder(binding);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; getResourceName turns the ID into its
            // readable resource name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(missingId)));
        }

        @Override public final int getCount() {
            return items.size();
        }

        @Override public final void bind(BaseViewHolder holder, final int position) {
            final FollowViewHolder viewHolder = (FollowViewHolder) holder;
            final FollowItem item = items.get(position);
            final CommentListBinding binding = viewHolder.binding;
            // Rows are recycled, so every view is set on each bind and nothing is left from the
            // previous item.
            ImageUtils.loadBorderedImage(binding.avatar, item.avatarUrl);
            @DrawableRes final int resId = FormatUtils.getDiamondIcon(item.diamondType);
            binding.diamond.setImageDrawable(ResourceUtils.resolveDrawable(resId));
            binding.name.setText(item.name);
            // The count is turned into a string because TextView.setText with an int treats the
            // number as a string resource ID.
            binding.followerCount.setText(String.valueOf(item.followerCount));
            binding.profile.setText(item.profile);

            // The grey border and text colour are set as the default, so the following and friends
            // states only change the label.
            @DrawableRes final int followButtonBg = R.drawable.bg_border_n3;
            binding.followButton.setBackground(ResourceUtils.resolveDrawable(followButtonBg));
            @ColorRes final int textColor = R.color.N3;
            binding.followButton.setTextColor(ResourceUtils.resolveColor(textColor));
            if (item.relation == UserEntity.FollowStatus.FOLLOWING) {
                @StringRes final int strRes = R.string.capp_e4323369e;
                binding.followButton.setText(ResourceUtils.resolveString(strRes));
            } else if (item.relation == UserEntity.FollowStatus.FRIENDS) {
                @StringRes final int strRes = R.string.capp_b4f9b95eb;
                binding.followButton.setText(ResourceUtils.resolveString(strRes));
            } else {
                // Any relation other than following or friends, for example a user not yet
                // followed, gets the blue border, blue text and its own label.
                @DrawableRes final int bgBlue = R.drawable.bg_border_c_blue;
                binding.followButton.setBackground(ResourceUtils.resolveDrawable(bgBlue));
                @ColorRes final int textColorBlue = R.color.c_blue;
                binding.followButton.setTextColor(ResourceUtils.resolveColor(textColorBlue));
                @StringRes final int strRes = R.string.capp_4834ef661;
                binding.followButton.setText(ResourceUtils.resolveString(strRes));
            }
            // The listener holds the position from bind time together with the item itself.
            binding.followButton.setOnClickListener(
                    new CommunityClickListener(this, position, 1, item));
            binding.avatar.setOnClickListener(new ClickListener(item, 4));
        }

        public interface FollowItemCallback {
        }
    }
}
