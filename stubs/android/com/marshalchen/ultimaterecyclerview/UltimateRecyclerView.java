/*
 * Stand-in for UltimateRecyclerView (built on the old support library): a FrameLayout holding a
 * SwipeRefreshLayout around the RecyclerView mRecyclerView, plus an empty view. The empty view is
 * the child the layout file puts inside this view; it starts hidden.
 */
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Wraps a RecyclerView in a SwipeRefreshLayout, disabled until enableDefaultSwipeRefresh, and
 * forwards adapter, layout manager and refresh calls to them.
 */
public class UltimateRecyclerView extends FrameLayout {
    public final RecyclerView mRecyclerView;
    private final SwipeRefreshLayout refreshLayout;
    private View emptyView;

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        refreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Index 0 is the refresh layout from the constructor, so an inflated child sits at index
        // 1.
        if (getChildCount() > 1) {
            emptyView = getChildAt(1);
            emptyView.setVisibility(GONE);
        }
    }

    public void enableDefaultSwipeRefresh(boolean isSwipeRefresh) {
        refreshLayout.setEnabled(isSwipeRefresh);
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return mRecyclerView.getLayoutManager();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }
}
