/*
 * Gives each staggered-grid item a 12dp bottom gap and side margins chosen by whether its span
 * index is even, for a two-column grid.
 */
package com.alvera.app.scaffold.ui.base;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.download.FormatUtils;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Before the item has a span, spanIndex is -1. In Java -1 % 2 is -1, so such items take the
        // else branch.
        final int spanIndex = lp.getSpanIndex();
        // Example: span 0 gets 16dp left and 3dp right, span 1 gets 3dp left and 16dp right,
        // giving 16dp at both outer edges and a 6dp gap between the columns.
        if(spanIndex%2 == 0){
            outRect.right = FormatUtils.dpToPx(3);
            outRect.left = FormatUtils.dpToPx(16);
        }else {
            outRect.left = FormatUtils.dpToPx(3);
            outRect.right = FormatUtils.dpToPx(16);
        }
        outRect.bottom = FormatUtils.dpToPx(12);
    }
}
