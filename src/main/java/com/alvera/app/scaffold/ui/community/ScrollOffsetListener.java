package com.alvera.app.scaffold.ui.community;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This scroll listener maintains current scroll offset and visibility of Go top button.
 *
 */
public final class ScrollOffsetListener extends RecyclerView.OnScrollListener {

    public final CommunityWaterFallFragment fragment;

    public ScrollOffsetListener(CommunityWaterFallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Zero dy is skipped. scrollY accumulates dy as a long, so it counts only scrolling seen
        // by this listener.
        if (dy == 0) {
            return;
        }
        fragment.updateGoTopVisibility(fragment.scrollY += (long) dy);
    }

}
