/*
 * Drives a paged, pull-to-refresh list in an UltimateRecyclerView. initView wires the list,
 * adapter, refresh callback and scroll listener to this fragment, then requests page 1. loadPage
 * hands page numbers to the subclass's requestData and uses the loading flag to block overlapping
 * requests. The subclass answers through onListLoaded or onLoadFailed, which clear the flag, feed
 * the adapter and toggle the empty view; page holds the next page number to request.
 */
package com.alvera.app.scaffold.ui.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.base.BasePresenter;

import app.base.ListContract;
import app.base.LoadMoreScrollListener;
import app.base.NavigationClickListener;
import app.base.SimpleLoadMoreAdapter;
import app.callbacks.MultiplexCallback;
import app.splash.ClickListener;

import com.alvera.capp.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import util.StringUtils;

/**
 * 分页的列表
 */
public abstract class BaseLoadMoreFragment<P extends BasePresenter, A extends SimpleLoadMoreAdapter<E>, E> extends BaseFragment<P> implements ListContract<E> {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Mirrors the last hasMore given to onListLoaded; the adapter's loadMoreBinder is set to the
     * same value.
     */
    public boolean hasMore = false;
    public boolean loading = false;
    public int page = 1;
    public A adapter;
    public UltimateRecyclerView recyclerView;


    public abstract void requestData(int page, boolean isRefresh);

    public abstract A createAdapter();

    public abstract int getRecyclerViewId();

    @Override
    public void initView(View rootView) {
        recyclerView = rootView.findViewById(getRecyclerViewId());
        recyclerView.enableDefaultSwipeRefresh(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setDefaultOnRefreshListener(new MultiplexCallback(this, 3/*mode*/));
        recyclerView.mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        loadPage(true);
    }

    /**
     * Requests one page. Calls made while a request is pending are dropped until onListLoaded or
     * onLoadFailed clears loading.
     */
    public final void loadPage(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        // A refresh restarts at page 1 and shows the spinner; a load-more keeps the current page.
        if (isRefresh) {
            page = 1;
            recyclerView.setRefreshing(true);
        }
        requestData(page, isRefresh);
        // Incremented right after the request, so a refresh asks for page 1 and leaves page at 2.
        page++;
    }

    public final void showEmptyView() {
        recyclerView.getEmptyView().setOnClickListener(new NavigationClickListener(DEFAULT_VALUE));
        ((TextView)recyclerView.getEmptyView().findViewById(R.id.layout_empty_text)).setText(getString(R.string.capp_bef618b32));
        TextView emptyButton = recyclerView.getEmptyView().findViewById(R.id.layout_empty_button);
        // The button is hidden when its string resource is empty; otherwise it shows that text
        // with a ClickListener in mode 1.
        if(StringUtils.isEmpty(getString(R.string.capp_b896e321e))){
            emptyButton.setVisibility(View.GONE);
        }else {
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setText(getString(R.string.capp_b896e321e));
            emptyButton.setOnClickListener(new ClickListener(this, 1));
        }
        recyclerView.showEmptyView();
    }

    @Override
    public final void onListLoaded(ArrayList<E> list, boolean hasMore, boolean isRefresh) {
        adapter.loadMoreBinder.hasMore = hasMore;
        this.hasMore = hasMore;
        loading = false;
        if(isRefresh){
            recyclerView.setRefreshing(false);
            // A refresh scrolls back to the top; with a LinearLayoutManager, offset 0 lines the
            // first item's top up with the list's top.
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
            } else {
                layoutManager.scrollToPosition(0);
            }
            // An empty refresh still clears the adapter with the empty list, then returns early
            // and skips the update below.
            if(list.isEmpty()){
                showEmptyView();
                adapter.updateData(list, true);
                return;
            }else {
                recyclerView.hideEmptyView();
            }
        }
        adapter.updateData(list, isRefresh);
    }

    @Override
    public final void onLoadFailed() {
        recyclerView.setRefreshing(false);
        showToast(getString(R.string.capp_83cf599fa));
        // The failed page is asked for again next time. Only a failed first page shows the empty
        // view, so the pages already shown stay visible.
        page--;
        // Example: a refresh leaves page at 2, so its failure brings page back to 1 and shows the
        // empty view; a failure on page 3 leaves page at 3 with no empty view.
        if (page == 1) {
            showEmptyView();
        }
        loading = false;
    }

}
