/*
 * Drives a RecyclerView list of designs followed by one footer row. The adapter owns the items
 * list and hands that same list instance to DesignItemSection, so the rows updateData adds are
 * exactly what that section counts and binds. LoadMoreSection supplies the footer, and its enabled
 * flag makes its count 1 or 0. Each section inflates its own layout in createViewHolder and stores
 * the parent's Context there. DesignItemSection later uses that Context for Glide in bind, so a
 * section's holder must be created before it binds.
 */
package com.alvera.app.scaffold.ui.workspace.design;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.design.share.DesignEntity;
import app.design.share.DesignShareClickListener;

import app.base.BaseViewHolder;
import app.base.MultiTypeAdapter;

import com.bumptech.glide.Glide;
import com.alvera.capp.R;

import app.download.FormatUtils;
import app.download.ImageUtils;
import app.download.ResourceUtils;

import app.base.ItemBinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import transform.RoundCornerTransform;

import app.callbacks.MultiplexCallback;

import app.splash.ClickListener;

import app.base.SimpleLoadMoreAdapter;

public final class DesignListAdapter extends SimpleLoadMoreAdapter {
    /**
     * Shared by reference with itemSection; change it only through updateData so the change
     * notifications match its size.
     */
    public final ArrayList<DesignEntity> items = new ArrayList<>();

    /**
     * The item adapter for designs.
     */
    public final DesignItemSection itemSection;

    public final LoadMoreSection loadMoreSection = new LoadMoreSection(this);

    /**
     * Registers both sections with the base adapter; itemSection gets this same items list and the
     * callback as its action.
     */
    public DesignListAdapter(MultiplexCallback action) {
        itemSection = new DesignItemSection(this, items, action);
        registerBinder(LoadMoreType.TYPE_ONE, loadMoreSection);
        registerBinder(LoadMoreType.TYPE_TWO, itemSection);
    }

    @Override
    public final int getItemCount() {
        // one extra row for the load-more footer
        return items.size() + 1;
    }

    @Override
    public final Enum typeOfPosition(int position) {
        // Every position except the last maps to the design item type, and the last is the footer.
        // With 4 items the count is 5, so positions 0 to 3 give TYPE_TWO and position 4 gives
        // LOAD_MORE.
        return position < (getItemCount() - 1) ? LoadMoreType.TYPE_TWO : LoadMoreType.LOAD_MORE;
    }

    @Override
    public final void updateData(ArrayList items, boolean clear) {
        // Every update first turns off the footer section and the header offset, so bind reads
        // items without a shift.
        loadMoreSection.enabled = false;
        itemSection.hasHeader = false;
        if (clear) {
            int previousCount = this.items.size();
            this.items.clear();
            // The +1 covers the footer row that getItemCount always adds: replacing 3 items with 5
            // notifies 4 rows removed at 0, then 6 rows inserted at 0.
            this.notifyItemRangeRemoved(0, previousCount + 1);
            int currentCount = items.size();
            this.items.addAll(items);
            this.notifyItemRangeInserted(0, currentCount + 1);
            return;
        }
        // The size is read before addAll. New rows go before the footer: with 3 existing and 2
        // new items, this notifies 2 rows inserted starting at position 3.
        int startPosition = this.items.size();
        int insertedCount = items.size();
        this.items.addAll(items);
        this.notifyItemRangeInserted(startPosition, insertedCount);
    }

    public static final class LoadMoreSection extends ItemBinder {

        /**
         * Drives getCount: true gives one footer row, false gives none; updateData always resets
         * it to false.
         */
        public boolean enabled;

        public Context context;

        public LoadMoreSection(MultiTypeAdapter adapter) {
            super(adapter);
        }

        /**
         * Attaches the footer click handler on every bind, so a recycled holder always carries
         * this section's listener.
         */
        @Override
        public final void bind(BaseViewHolder holder, int position) {
            ((AddDesignViewHolder) holder).itemView.setOnClickListener(new ClickListener(this, 17));
        }

        @Override
        public final int getCount() {
            return enabled ? 1 : 0;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup parent) {
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemRoot = inflater.inflate(R.layout.item_add_design_list, parent, false);
            return new AddDesignViewHolder(itemRoot);
        }
    }

    public static final class DesignItemSection extends ItemBinder {
        public final DesignItemAction action;

        public Context context;

        /**
         * When true, bind shifts each adapter position down by one before indexing items;
         * updateData always clears it.
         */
        public boolean hasHeader;

        public final List<DesignEntity> items;

        public DesignItemSection(MultiTypeAdapter adapter, ArrayList<DesignEntity> items, MultiplexCallback action) {
            super(adapter);
            this.items = items;
            this.action = action;
        }

        @Override
        public final void bind(BaseViewHolder viewHolder, int position) {
            DesignViewHolder holder = (DesignViewHolder) viewHolder;
            int actualPosition = position;
            // With hasHeader set, position 1 reads items.get(0).
            if (hasHeader) {
                actualPosition = position - 1;
            }

            DesignEntity entity = items.get(actualPosition);

            // Uses the Context stored by createViewHolder. The image comes from the URL returned
            // by buildHalfWidthUrl and is center-cropped before the 4dp rounded-corner transform
            // is applied.
            Glide.with(context)
                    .load(ImageUtils.buildHalfWidthUrl(entity.imageUrl))
                    .transform(new CenterCrop(), new RoundCornerTransform(FormatUtils.dpToPx(4), 6))
                    .into(holder.imageView);

            holder.nameView.setText(entity.name);

            int renderingCount = entity.renderingCount;
            // A count of exactly 1 uses one string resource, and every other count, zero included,
            // uses the other. Both are formatted in the default locale as the number, a space,
            // then the text.
            if (renderingCount == 1) {
                holder.renderingCountView.setText(String.format(Locale.getDefault(), "%d %s",
                        renderingCount, ResourceUtils.resolveString(R.string.capp_7f4a6944c)));
            } else {
                holder.renderingCountView.setText(String.format(Locale.getDefault(), "%d %s",
                        renderingCount, ResourceUtils.resolveString(R.string.capp_5f1c52f46)));
            }

            // One listener class serves both targets; the trailing 0 or 1 tells a tap on the share
            // button from a tap on the whole row.
            holder.shareView.setOnClickListener(new DesignShareClickListener(this, entity, 0));
            holder.rootView.setOnClickListener(new DesignShareClickListener(this, entity, 1));

            String sampleTag = entity.sampleTag;
            // A null tag hides the label with GONE so it takes no space; any non-null value, even
            // an empty one, shows it.
            if (sampleTag != null) {
                holder.sampleTagView.setVisibility(View.VISIBLE);
                holder.sampleTagView.setText(sampleTag);
            } else {
                holder.sampleTagView.setVisibility(View.GONE);
            }
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup parent) {
            // Stored here because bind has no other source of a Context for Glide.
            context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemRoot = inflater.inflate(R.layout.item_design_list, parent, false);
            return new DesignViewHolder(itemRoot);
        }
    }

    public interface DesignItemAction {}

    public static final class AddDesignViewHolder extends BaseViewHolder {

        public AddDesignViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so bind only sets content.
     */
    public static final class DesignViewHolder extends BaseViewHolder {
        public final View rootView;
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView renderingCountView;
        public final ImageView shareView;
        public final TextView sampleTagView;

        public DesignViewHolder(View root) {
            super(root);
            rootView = root;
            imageView = root.findViewById(R.id.item_design_list_image);
            nameView = root.findViewById(R.id.item_design_list_name);
            renderingCountView = root.findViewById(R.id.item_design_list_rendering_count);
            TextView panoramaCountView = root.findViewById(R.id.item_design_list_panorama_count);
            shareView = root.findViewById(R.id.item_design_list_share);
            sampleTagView = root.findViewById(R.id.item_design_list_sample_tag);
        }
    }
}
