/*
 * Fragment that shows the design list. It builds a DesignListPresenter after attach and gives
 * BaseLoadMoreFragment the DesignListAdapter, the layout id and the RecyclerView id. Page requests
 * are forwarded to the presenter. It registers with AppLog in onCreate and unregisters in
 * onDestroy, and its subscriber methods reload the first page on logout or after a successful
 * login.
 */
package com.alvera.app.scaffold.ui.workspace.design;

import app.log.AppLog;

import android.os.Bundle;
import android.view.View;

import app.design.share.DesignListPresenter;

import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;
import com.alvera.capp.R;

import org.greenrobot.eventbus.ThreadMode;

import app.event.EventLogin;
import app.event.LogoutEvent;

import app.callbacks.MultiplexCallback;

import org.greenrobot.eventbus.Subscribe;

import app.base.NavigationClickListener;
import app.base.SimpleLoadMoreAdapter;

public class DesignListFragment extends BaseLoadMoreFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Casts presenter, so initAfterAttach must already have run.
     */
    @Override
    public final void requestData(int page, boolean forceUpdate) {
        ((DesignListPresenter) presenter).loadDesigns(page, null, forceUpdate);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    /**
     * Delivered on the main thread, so loadPage can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        loadPage(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventLogin event) {
        // A failed login leaves the current list unchanged.
        if (event.isSuccess) {
            loadPage(true);
        }
    }

    @Override
    public final void initAfterAttach() {
        presenter = new DesignListPresenter(getContext(), this);
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.new_design).setOnClickListener(new NavigationClickListener(20));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_design_list;
    }

    @Override
    public final SimpleLoadMoreAdapter createAdapter() {
        // The callback wraps this fragment and becomes the item section's action inside the
        // adapter.
        MultiplexCallback callback = new MultiplexCallback(this, 22);
        return new DesignListAdapter(callback);
    }

    @Override
    public final int getRecyclerViewId() {
        return R.id.design_list_content;
    }
}
