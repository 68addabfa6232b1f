/*
 * Builds the community detail page as one list of sections: a header with cover, title and info,
 * the design rows from DetailAdapter, a bottom bar with the comment count, the comments, and a
 * blank padding row. typeOfPosition maps each position to a SectionType, and the binder registered
 * for that type counts, creates and binds the row. While loading is true, every position resolves
 * to the skeleton, and top, bottom and padding each report 0 rows. Header and bottom data come
 * from topInfo and bottomInfo, which are set on the section fields from outside.
 */
package com.alvera.app.scaffold.ui.community.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alvera.app.scaffold.common.App;
import com.alvera.capp.R;

import app.base.BaseViewHolder;
import app.base.BindingViewHolder;
import app.base.ItemBinder;
import app.base.MultiTypeAdapter;
import databinding.ItemCommunityBottomBinding;
import databinding.ItemCommunityDetailTopBinding;
import app.detail.DetailAdapter;
import app.splash.ClickListener;
import model.BottomInfo;
import model.ProjectInfo;
import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;
import androidx.viewbinding.ViewBindings;

public final class CommunityDetailSectionAdapter extends MultiTypeAdapter {
    /**
     * Each adapter has its own flag, so a page opened on top leaves this one's rows alone. While
     * it is true the top, bottom and padding sections report 0 rows.
     */
    public boolean loading = true;
    /**
     * Each section is kept in a field so its data can be set from outside and its count read by
     * getTotalCount and typeOfPosition.
     */
    public final TopSection topSection;
    public final DetailAdapter designSection;
    public final BottomSection bottomSection;
    public final CommunityCommentAdapter commentSection;
    public final PaddingBottomSection paddingSection;

    public CommunityDetailSectionAdapter() {
        super();

        loading = true;

        topSection = new TopSection(this);
        designSection = new DetailAdapter(this);
        bottomSection = new BottomSection(this);
        commentSection = new CommunityCommentAdapter(this);
        paddingSection = new PaddingBottomSection(this);

        // Each binder is registered under its SectionType, and typeOfPosition picks the type for a
        // position. SkeletonSection has no field, since nothing but the loading state reaches it.
        registerBinder(SectionType.TOP, topSection);
        registerBinder(SectionType.DESIGN, designSection);
        registerBinder(SectionType.BOTTOM, bottomSection);
        registerBinder(SectionType.COMMENT, commentSection);
        registerBinder(SectionType.PADDING_BOTTOM, paddingSection);
        registerBinder(SectionType.SKELETON, new SkeletonSection(this));
    }

    /**
     * The list order is top, design rows, bottom, comments, then padding, and the skeleton stands
     * in for all of them while loading.
     */
    public enum SectionType {
        TOP,        // 秀场基本信息
        DESIGN,     // 作品
        BOTTOM,
        COMMENT,    // 评论内容
        PADDING_BOTTOM,
        SKELETON;   // 加载骨架
    }

    @Override
    public final Enum typeOfViewType(int viewType) {
        // The view type is read as an ordinal of SectionType, so 0 to 5 map in declaration order
        // and any other value throws ArrayIndexOutOfBoundsException. Reordering the constants
        // changes this mapping.
        return SectionType.values()[viewType];
    }

    @Override
    public final Enum typeOfPosition(int position) {
        // While loading, every position is a skeleton row, whatever the other sections hold.
        if (loading) {
            return SectionType.SKELETON;
        }
        if (position == 0) {
            return SectionType.TOP;
        }
        // getTotalCount covers top, design and bottom. With 3 design rows the total is 5: position
        // 0 is TOP, 1 to 3 are DESIGN and 4 is BOTTOM. With no design rows the total is 2, and
        // position 1 falls through to BOTTOM.
        if (position < getTotalCount() - 1) {
            return SectionType.DESIGN;
        }
        if (position == getTotalCount() - 1) {
            return SectionType.BOTTOM;
        }
        // Rows after the bottom bar are comments only when there are any; otherwise every later
        // position is padding.
        if (commentSection.getCount() > 0 && position > getTotalCount() - 1) {
            // total item count: only the skeleton while loading
            int commentEnd = loading ? 1 : getTotalCount() + commentSection.getCount() + paddingSection.getCount();
            // commentEnd includes the padding row, so the last position is left to padding.
            // Example: a total of 5 with 2 comments and 1 padding row gives commentEnd 8, so
            // positions 5 and 6 are COMMENT and 7 is PADDING_BOTTOM.
            if (position < commentEnd - 1) {
                return SectionType.COMMENT;
            }
        }
        return SectionType.PADDING_BOTTOM;
    }

    /**
     * Sums the rows that sit before the comments. Top and bottom add 0 while loading.
     */
    public final int getTotalCount() {
        return bottomSection.getCount() + topSection.getCount() + designSection.getCount();
    }

    public static final class SkeletonSection extends ItemBinder {
        @Override
        public final void bind(BaseViewHolder holder, int position) {
        }

        @Override
        public final int getCount() {
            // Always one skeleton row, whether or not loading is set.
            return 1;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            return new SkeletonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_detail_skeleton, viewGroup, false));
        }

        public SkeletonSection(MultiTypeAdapter adapter) {
            super(adapter);
        }
    }

    public static final class SkeletonViewHolder extends BaseViewHolder {
        public SkeletonViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class TopViewHolder extends BindingViewHolder<ItemCommunityDetailTopBinding> {
        public TopViewHolder(ItemCommunityDetailTopBinding binding) {
            super(binding);
        }
    }

    public static final class BottomViewHolder extends BindingViewHolder<ItemCommunityBottomBinding> {
        public BottomViewHolder(ItemCommunityBottomBinding binding) {
            super(binding);
        }
    }

    public static final class TopSection extends ItemBinder {
        /**
         * Holds the header data; bind sets nothing while it is null.
         */
        public ProjectInfo topInfo;

        @Override
        public final void bind(BaseViewHolder holder, int position) {
            TopViewHolder viewHolder = (TopViewHolder) holder;
            if (topInfo != null) {
                // The cover URL goes through buildHalfWidthUrl before Glide loads it,
                // centre-cropped, into the background. Glide is tied to App.instance rather than
                // to the view's context.
                String url = ImageUtils.buildHalfWidthUrl(topInfo.coverUrl);
                Glide.with(App.instance).load(url).centerCrop().into(viewHolder.binding.itemCommunityDetailTopBg);
                viewHolder.binding.itemCommunityDetailTopTitle.setText(topInfo.title);
                // The area line formats detail_community_info from four arguments: a resolved
                // label, primaryInfo, a second label, then secondaryInfo.
                String text = App.instance.getResources().getString(
                        R.string.detail_community_info, ResourceUtils.resolveString(R.string.capp_ab78302d3),
                        topInfo.primaryInfo,
                        ResourceUtils.resolveString(R.string.capp_757a19a84),
                        topInfo.secondaryInfo);
                viewHolder.binding.itemCommunityDetailTopArea.setText(text);
                viewHolder.binding.itemCommunityDetailTopView.setText(FormatUtils.formatCount(topInfo.viewCount));
                viewHolder.binding.itemCommunityDetailTopDesc.setText(topInfo.description);
            }
        }

        @Override
        public final int getCount() {
            // The header has 0 or 1 rows, set by the owning adapter's loading flag. The cast
            // requires this binder to be built with a CommunityDetailSectionAdapter.
            return ((CommunityDetailSectionAdapter) adapter).loading ? 0 : 1;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_detail_top, viewGroup, false);

            // Each child is looked up by id in turn, and i keeps the id last tried, so the
            // exception names the first id the layout lacks.
            int i = R.id.item_community_detail_top_area;
            TextView area = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (area != null) {
                i = R.id.item_community_detail_top_bg;
                ImageView bg = (ImageView) ViewBindings.findChildViewById(inflate, i);
                if (bg != null) {
                    i = R.id.item_community_detail_top_desc;
                    TextView desc = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (desc != null) {
                        i = R.id.item_community_detail_top_title;
                        TextView title = (TextView) ViewBindings.findChildViewById(inflate, i);
                        if (title != null) {
                            i = R.id.item_community_detail_top_view;
                            TextView view = (TextView) ViewBindings.findChildViewById(inflate, i);
                            if (view != null) {
                                return new TopViewHolder(new ItemCommunityDetailTopBinding((LinearLayout) inflate, area, bg, desc, title, view));
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }

        public TopSection(MultiTypeAdapter adapter) {
            super(adapter);
        }
    }

    public static final class BottomSection extends ItemBinder {
        /**
         * Supplies the comment count shown in bind.
         */
        public BottomInfo bottomInfo;
        public BottomClickListener clickListener;

        @Override
        public final void bind(BaseViewHolder holder, int position) {
            BottomViewHolder viewHolder = (BottomViewHolder) holder;
            if (bottomInfo != null) {
                // The avatar, count text and comment click are set only when bottomInfo is
                // non-null.
                ImageUtils.loadAvatar(viewHolder.binding.itemCommunityDetailBottomAvatar);

                viewHolder.binding.itemCommunityDetailBottomCount.setText(String.valueOf(bottomInfo.commentCount));
                viewHolder.binding.itemCommunityDetailBottomComment.setOnClickListener(new ClickListener(this, 3));
            }
        }

        @Override
        public final int getCount() {
            return ((CommunityDetailSectionAdapter) adapter).loading ? 0 : 1;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_community_bottom, viewGroup, false);

            // Same lookup chain as the header: when the exception is thrown, i holds the missing
            // id.
            int i = R.id.item_community_detail_bottom_avatar;
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(inflate, i);
            if (avatar != null) {
                i = R.id.item_community_detail_bottom_comment;
                TextView comment = (TextView) ViewBindings.findChildViewById(inflate, i);
                if (comment != null) {
                    i = R.id.item_community_detail_bottom_count;
                    TextView count = (TextView) ViewBindings.findChildViewById(inflate, i);
                    if (count != null) {
                        return new BottomViewHolder(new ItemCommunityBottomBinding((LinearLayout) inflate, avatar, comment, count));
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }

        public BottomSection(MultiTypeAdapter adapter) {
            super(adapter);
        }

        public interface BottomClickListener {
        }
    }

    /**
     * Blank spacer row placed after the comments.
     */
    public static final class PaddingBottomSection extends ItemBinder {
        @Override
        public final void bind(BaseViewHolder holder, int position) {
        }

        @Override
        public final int getCount() {
            return ((CommunityDetailSectionAdapter) adapter).loading ? 0 : 1;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            View view = new View(viewGroup.getContext());
            // The row is fixed at 100 dp each way, converted to pixels, so the list ends with
            // empty space below the last row.
            view.setLayoutParams(new ViewGroup.LayoutParams(FormatUtils.dpToPx(100), FormatUtils.dpToPx(100)));
            return new BaseViewHolder(view);
        }

        public PaddingBottomSection(MultiTypeAdapter adapter) {
            super(adapter);
        }
    }
}
