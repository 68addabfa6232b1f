package com.alvera.app.scaffold.ui.community;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This OnScrollListener checks if need to load more data.
 *
 */
public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final CommunityWaterFallFragment fragment;

    public LoadMoreScrollListener(CommunityWaterFallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Callback from RecyclerView scroll.
     *
     * @param recyclerView
     *     RecyclerView
     * @param dx
     *     dx
     * @param dy
     *     dy
     */
    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // challengeHasMore mirrors the last hasMore, so nothing loads after the final page.
        if (!fragment.challengeHasMore) {
            return;
        }
        // The cast requires a LinearLayoutManager or a subclass, and other managers throw
        // ClassCastException.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Loading triggers when the last item is completely visible.
        if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == fragment.challengeAdapter.getItemCount() - 1) {
            fragment.loadPage(false);
        }
    }

}
