/*
 * List adapter that ends in a footer row showing either a progress view or an end notice. Rows
 * live in items, and itemCount adds one for the footer while hasFooter is set. typeOfPosition
 * marks the last row as the footer. Rows whose type has no registered binder reach
 * createUnsupported and bindUnsupported, which build and bind the footer here and hand content
 * rows to the subclass. updateItems appends or replaces a page and sends the matching change
 * notices.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvera.capp.R;

import views.ViewFinder;

import holder.LayoutHolder;

import java.util.ArrayList;

public abstract class LoadMoreAdapter<E, VH extends BaseViewHolder> extends MultiTypeAdapter {
    /**
     * True while the footer row is counted in itemCount.
     */
    public boolean hasFooter;
    /**
     * Set by updateItems; decides which of the two footer views is shown.
     */
    public boolean isEnd;
    public ItemEventListener<E> listener;
    public final ArrayList<E> items = new ArrayList<>();
    /**
     * Rows shown: items.size() plus one while hasFooter is set. getItemCount returns this value
     * instead of summing binders.
     */
    public int itemCount = 0;

    public LoadMoreAdapter(ItemEventListener<E> listener) {
        this.listener = listener;
    }

    public LoadMoreAdapter() {
    }

    public static final class FooterViewHolder extends BaseViewHolder {
        public final LayoutHolder binding;

        public FooterViewHolder(LayoutHolder binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public enum FooterViewType {
        VIEW_TYPE_CONTENT,
        VIEW_TYPE_BOTTOM
    }

    public interface ItemEventListener<E> {
        void onItemEvent(int position, Object item);
    }

    public abstract void bindContentViewHolder(VH vh, int position);

    public abstract VH createContentViewHolder(ViewGroup viewGroup);

    @Override
    public final void bindUnsupported(BaseViewHolder baseViewHolder, int position) {
        if (baseViewHolder instanceof FooterViewHolder) {
            // In a staggered grid the footer is made to span every column.
            if (baseViewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) baseViewHolder.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
                baseViewHolder.itemView.setLayoutParams(layoutParams);
            }
            // When isEnd is set, secondView is shown and firstView hidden; otherwise the reverse.
            if (this.isEnd) {
                LayoutHolder binding = ((FooterViewHolder) baseViewHolder).binding;
                ((LinearLayout) binding.secondView).setVisibility(View.VISIBLE);
                ((LinearLayout) binding.firstView).setVisibility(View.GONE);
                return;
            }
            LayoutHolder binding = ((FooterViewHolder) baseViewHolder).binding;
            ((LinearLayout) binding.secondView).setVisibility(View.GONE);
            ((LinearLayout) binding.firstView).setVisibility(View.VISIBLE);
            return;
        }
        // Any holder other than the footer is a content row; the cast to VH is unchecked.
        bindContentViewHolder((VH) baseViewHolder, position);
    }

    @Override
    public final BaseViewHolder createUnsupported(ViewGroup viewGroup, Enum viewType) {
        // The cast expects a FooterViewType; typeOfViewType in this class only returns that enum.
        if (((FooterViewType) viewType) == FooterViewType.VIEW_TYPE_BOTTOM) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_load_more, viewGroup, false);
            // missingId tracks the first view not found so the exception names it: the end layout
            // is checked first, then the progress layout.
            int missingId = R.id.layout_load_more_end;
            LinearLayout endLayout = ViewFinder.findChildViewById(R.id.layout_load_more_end, inflate);
            if (endLayout != null) {
                missingId = R.id.layout_load_more_progress;
                LinearLayout progressLayout = ViewFinder.findChildViewById(R.id.layout_load_more_progress, inflate);
                if (progressLayout != null) {
                    return new FooterViewHolder(new LayoutHolder((FrameLayout) inflate, 8, endLayout, progressLayout));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        return createContentViewHolder(viewGroup);
    }

    @Override
    public final FooterViewType typeOfPosition(int position) {
        // Example: with hasFooter set and 5 rows counted, position 4 is the footer and positions 0
        // to 3 are content.
        return (this.hasFooter && position == getItemCount() + (-1)) ? FooterViewType.VIEW_TYPE_BOTTOM : FooterViewType.VIEW_TYPE_CONTENT;
    }

    @Override
    public final FooterViewType typeOfViewType(int viewType) {
        // viewType is the ordinal sent by getItemViewType, so indexing values() maps it back to
        // the same constant.
        return FooterViewType.values()[viewType];
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }

    /**
     * Example: 3 items plus footer (itemCount 4), append 2 without reset. The footer is removed at
     * 3 (itemCount 3), items grow to 5, and the footer is re-added (itemCount 6). Then 3 rows are
     * reported inserted from position 3: 2 items plus the footer.
     */
    public final void updateItems(ArrayList<E> newItems, boolean reset, boolean end) {
        // The footer is dropped first so new rows land after the last item and the footer can be
        // re-added at the end.
        if (this.hasFooter) {
            this.hasFooter = false;
            this.itemCount--;
            notifyItemRemoved(this.itemCount);
        }
        ArrayList<E> allItems = this.items;
        // itemCount no longer includes the footer here, so the removed range covers exactly the
        // old items.
        if (reset) {
            allItems.clear();
            this.hasFooter = false;
            notifyItemRangeRemoved(0, this.itemCount);
            this.itemCount = 0;
        }
        int size = allItems.size();
        allItems.addAll(newItems);
        this.itemCount = allItems.size();
        int insertedCount = newItems.size();
        // An empty list gets no footer, so nothing at all is shown then.
        if (allItems.size() > 0 && !this.hasFooter) {
            this.hasFooter = true;
            this.itemCount++;
            insertedCount++;
        }
        // isEnd is read when the footer is next bound. The inserted range already counts a
        // re-added footer.
        this.isEnd = end;
        notifyItemRangeInserted(size, insertedCount);
    }
}
