/*
 * Drives a paged, pull-to-refresh list in an EnhancedRecyclerView laid out as a two-column
 * staggered grid, on top of the binding-based fragment. initView sets up the grid, item spacing,
 * adapter, refresh callback and scroll listener, then loads page 1. loadData ignores calls while
 * loading is set, resets page to 1 on refresh, requests the page and then increments it.
 * onListLoaded and onLoadFailed clear loading and decide whether the empty view shows, tracked by
 * emptyViewShown.
 */
package com.alvera.app.scaffold.ui.base;

import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.base.BasePresenter;

import app.base.ListContract;
import app.base.LoadMoreAdapter;
import app.base.StaggeredScrollListener;
import app.callbacks.MultiplexCallback;
import app.download.ResourceUtils;
import app.splash.ClickListener;

import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;

import java.util.ArrayList;

public abstract class BaseWaterFallFragment<E, A extends LoadMoreAdapter, VB extends ViewBinding, P extends BasePresenter> extends BaseBindingFragment<VB, P/*presenter*/> implements ListContract<E/*列表元素*/> {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public boolean hasMore = false;
    public boolean loading = false;
    public int page = 1;
    public A adapter;
    public abstract void requestData(int page, boolean isRefresh);

    public abstract EnhancedRecyclerView getRecyclerView();

    public abstract A createAdapter();

    /**
     * Records whether the empty view is up, so reload and a non-empty refresh only hide it when it
     * was shown.
     */
    public boolean emptyViewShown = false;

    public String getEmptyText(){
        return ResourceUtils.resolveString(R.string.capp_bef618b32);
    }

    public String getEmptyButtonText() {
        return ResourceUtils.resolveString(R.string.capp_b896e321e);
    }


    /**
     * Hides a shown empty view, then refreshes from page 1; loadData still ignores the call while
     * a request is pending.
     */
    public void reload(){
        if(emptyViewShown){
            getRecyclerView().findViewById(R.id.view_enhanced_empty).setVisibility(View.GONE);
        }
        emptyViewShown = false;
        loadData(true);
    }


    @Override
    public void initView(View rootView) {
        // Two vertical columns; the span index each item gets is what ItemSpacingDecoration uses
        // to pick its margins.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        getRecyclerView().setLayoutManager(layoutManager);
        getRecyclerView().recyclerView.addItemDecoration(new ItemSpacingDecoration());
        adapter = createAdapter();
        getRecyclerView().setAdapter(adapter);
        getRecyclerView().setOnRefreshListener(new MultiplexCallback(this, 4/*mode*/));
        getRecyclerView().addScrollListener(new StaggeredScrollListener(this));
        loadData(true);
    }

    public final void loadData(boolean isRefresh) {
        if (loading) {
            return;
        }
        loading = true;
        if (isRefresh) {
            page = 1;
            getRecyclerView().setRefreshing(true);
        }
        requestData(page, isRefresh);
        page++;
    }

    public final void showEmptyView() {
        if(emptyViewShown&&!isAdded()){
            return;
        }
        getRecyclerView().showEmptyView(getEmptyText(),getEmptyButtonText(), new ClickListener(this, 2/*mode*/));
        emptyViewShown = true;
    }


    @Override
    public void onLoadFailed() {
        getRecyclerView().setRefreshing(false);
        loading = false;
        // The failed page is asked for again next time.
        page--;
        // The empty view appears only when the adapter holds no items, so a failure after earlier
        // pages leaves those items on screen.
        if(adapter.items.isEmpty()){
            showEmptyView();
        }
    }

    @Override
    public void onListLoaded(ArrayList<E> list, boolean hasMore, boolean isRefresh) {
        // An empty refresh shows the empty view and a non-empty refresh hides it; load-more
        // results leave it as it is.
        if(list.isEmpty()&&isRefresh){
            showEmptyView();
        } else if(isRefresh){
            if(emptyViewShown){
                getRecyclerView().findViewById(R.id.view_enhanced_empty).setVisibility(View.GONE);
            }
            emptyViewShown=false;
        }
        // The adapter is updated even on an empty refresh, with the inverse of hasMore as its last
        // argument.
        adapter.updateItems(list, isRefresh, !hasMore);
        this.hasMore = hasMore;
        getRecyclerView().setRefreshing(false);
        loading = false;
    }
}
