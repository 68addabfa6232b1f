/*
 * Loads one page of a user list into a FollowAdapter, picking which list from the "type" argument
 * that FollowListActivity sets. Each page request's observer gets the presenter and the refresh
 * flag, so the presenter's callback decides how the page is merged. The presenter is created in
 * initAfterAttach and its disposer collects every observer. On destroy, a FollowChangedEvent is
 * posted through AppLog if hasPendingEvent is set.
 */
package com.alvera.app.scaffold.ui.follow;

import follow.FollowListCallback;
import follow.FollowListErrorHandler;
import follow.FollowListPresenter;
import follow.FollowListView;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.base.SimpleLoadMoreAdapter;
import app.callbacks.MultiplexCallback;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.ui.base.BaseOnlyListFragment;
import event.FollowChangedEvent;
import observer.CallbackObserver;
import reactive.Call;
import app.log.AppLog;

import java.util.Optional;

public class FollowListFragment extends BaseOnlyListFragment
        implements FollowListView {

    public static final int NO_ID = 0;
    public FollowAdapter followAdapter;
    public boolean hasPendingEvent = false;

    @Override public final void requestData(final int page, final boolean isRefresh) {
        // Without arguments an empty Bundle is used, so type falls back to 0.
        Bundle bundle = Optional.ofNullable(getArguments()).orElse(new Bundle());
        final int type = bundle.getInt("type", 0);
        final FollowListPresenter followPresenter = (FollowListPresenter) presenter;
        // type 0 lists the users being followed, anything else lists the followers
        final boolean following = type == 0;
        final UserRepository repository = followPresenter.userRepository;
        Call call;
        if (following) {
            call = repository.getFollowingList(page);
        } else {
            call = repository.getFollowerList(page);
        }
        CallbackObserver observer = new CallbackObserver<>(
                new FollowListCallback(followPresenter, isRefresh), new FollowListErrorHandler());
        call.subscribe(observer);
        followPresenter.disposer.add(observer);
    }

    @Override public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new fragment starts with no pending change, so onDestroy posts only for changes
        // made during this instance's life.
        hasPendingEvent = false;
    }

    @Override public final void onDestroy() {
        super.onDestroy();
        if (hasPendingEvent) {
            AppLog.post(new FollowChangedEvent());
        }
    }

    @Override public final void initAfterAttach() {
        // getContext is used here, after attach, where it has a value.
        presenter = new FollowListPresenter(getContext(), this);
    }

    @Override public final SimpleLoadMoreAdapter createAdapter() {
        // The adapter is kept in followAdapter as well as returned to the base class.
        return followAdapter = new FollowAdapter(new MultiplexCallback(this, 9));
    }
}
