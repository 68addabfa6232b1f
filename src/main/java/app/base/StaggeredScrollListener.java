/*
 * Requests the next batch for a BaseWaterFallFragment when either of the first two columns of its
 * staggered grid shows the last row completely. The fragment's hasMore flag is cleared right after
 * loadData is called. While it stays false, further scroll events do nothing.
 */
package app.base;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;

public final class StaggeredScrollListener extends RecyclerView.OnScrollListener {
    public final BaseWaterFallFragment fragment;

    public StaggeredScrollListener(BaseWaterFallFragment baseWaterFallFragment) {
        this.fragment = baseWaterFallFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        BaseWaterFallFragment baseWaterFallFragment = this.fragment;
        if (!baseWaterFallFragment.hasMore) {
            return;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        if (staggeredGridLayoutManager != null) {
            // Last completely visible position of each span.
            int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
            // findLastCompletelyVisibleItemPositions returns one entry per span, so indexes 0 and
            // 1 need a grid of at least two spans. Example: with 5 rows, either column ending at
            // position 4 triggers a load.
            if (lastPositions[0] == baseWaterFallFragment.adapter.getItemCount() - 1 || lastPositions[1] == baseWaterFallFragment.adapter.getItemCount() - 1) {
                baseWaterFallFragment.loadData(false);
                // This runs after loadData, so a hasMore value that loadData sets before returning
                // is overwritten with false here.
                baseWaterFallFragment.hasMore = false;
            }
        }
    }
}
