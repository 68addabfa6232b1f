/*
 * Loads the next page of a BaseLoadMoreFragment when its list, laid out by a LinearLayoutManager,
 * shows the last row completely and the fragment's hasMore flag is set.
 */
package app.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final BaseLoadMoreFragment fragment;

    public LoadMoreScrollListener(BaseLoadMoreFragment baseLoadMoreFragment) {
        this.fragment = baseLoadMoreFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        BaseLoadMoreFragment baseLoadMoreFragment = this.fragment;
        if (!baseLoadMoreFragment.hasMore) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast expects a linear layout manager. When the adapter has a footer, the last row is
        // the footer, so a page is asked for once the footer is fully in view. loadPage(false)
        // passes false for the refresh flag.
        if (linearLayoutManager == null || linearLayoutManager.findLastCompletelyVisibleItemPosition() != baseLoadMoreFragment.adapter.getItemCount() - 1) {
            return;
        }
        baseLoadMoreFragment.loadPage(false);
    }
}
