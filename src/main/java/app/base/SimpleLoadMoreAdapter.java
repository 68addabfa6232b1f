/*
 * Adapter base with a footer row handled by LoadMoreBinder, which the constructor registers under
 * LOAD_MORE. The footer counts as a row only once hasMore is non-null. It shows the progress
 * layout while hasMore is true and the end layout otherwise. Subclasses supply the other row types
 * and typeOfPosition.
 */
package app.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvera.capp.R;


import java.util.ArrayList;

public abstract class SimpleLoadMoreAdapter<E> extends BaseEnumAdapter<SimpleLoadMoreAdapter.LoadMoreType> {
    public final LoadMoreBinder loadMoreBinder;

    public static final class LoadMoreBinder extends ItemBinder<BaseViewHolder> {
        /**
         * Null means no page has arrived yet, so getCount gives 0 and the footer row is not
         * counted.
         */
        public Boolean hasMore;

        public LoadMoreBinder(SimpleLoadMoreAdapter simpleLoadMoreAdapter) {
            super(simpleLoadMoreAdapter);
        }

        @Override
        public final int getCount() {
            // Example: hasMore null gives 0 rows, while TRUE or FALSE gives 1.
            return this.hasMore != null ? 1 : 0;
        }

        @Override
        public final BaseViewHolder createViewHolder(ViewGroup viewGroup) {
            return new LoadMoreViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_load_more, viewGroup, false));
        }

        @Override
        public final void bind(BaseViewHolder holder, int position) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // Before the first page has set hasMore, a footer row shows the end row.
            if (Boolean.TRUE.equals(this.hasMore)) {
                loadMoreViewHolder.progressLayout.setVisibility(View.VISIBLE);
                loadMoreViewHolder.endLayout.setVisibility(View.GONE);
                return;
            }
            loadMoreViewHolder.progressLayout.setVisibility(View.GONE);
            loadMoreViewHolder.endLayout.setVisibility(View.VISIBLE);
        }
    }

    public static final class LoadMoreViewHolder extends BaseViewHolder {
        public final LinearLayout endLayout;
        public final LinearLayout progressLayout;

        public LoadMoreViewHolder(View view) {
            super(view);
            // Both ids must exist in layout_load_more; bind uses these fields without null checks.
            this.endLayout = view.findViewById(R.id.layout_load_more_end);
            this.progressLayout = view.findViewById(R.id.layout_load_more_progress);
        }
    }

    public enum LoadMoreType {
        TYPE_ONE,
        TYPE_TWO,
        LOAD_MORE
    }

    public SimpleLoadMoreAdapter() {
        LoadMoreBinder loadMoreBinder = new LoadMoreBinder(this);
        this.loadMoreBinder = loadMoreBinder;
        // Registered in the constructor, so getItemCount includes the footer as soon as hasMore is
        // set.
        registerBinder(LoadMoreType.LOAD_MORE, loadMoreBinder);
    }

    @Override
    public final LoadMoreType typeOfViewType(int viewType) {
        // viewType is an ordinal from getItemViewType, mapped back to its constant.
        return LoadMoreType.values()[viewType];
    }

    // Throws unconditionally.
    public void updateData(ArrayList<E> items, boolean reset) {
        throw null;
    }
}
