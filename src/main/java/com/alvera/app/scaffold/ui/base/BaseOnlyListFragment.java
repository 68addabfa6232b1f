/*
 * Fixes BaseLoadMoreFragment's layout and list IDs to the single-list layout, so subclasses only
 * supply the adapter and data requests.
 */
package com.alvera.app.scaffold.ui.base;

import app.base.BasePresenter;

import app.base.SimpleLoadMoreAdapter;

import com.alvera.capp.R;

/**
 * 支持分页加载和下拉刷新的列表
 */
public abstract class BaseOnlyListFragment<P extends BasePresenter, A extends SimpleLoadMoreAdapter<E>, E> extends BaseLoadMoreFragment<P, A, E> {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_only_list;
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.fragment_only_list_recyclerview;
    }

}
