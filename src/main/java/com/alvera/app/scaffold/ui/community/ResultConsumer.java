package com.alvera.app.scaffold.ui.community;

import android.os.Handler;

import functions.Consumer;

/**
 * Consumer that forwards request results of CommunityPresenter to CommunityWaterFallFragment.
 */
public final class ResultConsumer implements Consumer<Object> {

    public final int mode;

    public final CommunityPresenter presenter;

    public final int position;

    public ResultConsumer(CommunityPresenter presenter, int position, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public final void accept(Object object) {
        int mode = this.mode;
        int position = this.position;
        CommunityPresenter presenter = this.presenter;
        // Modes 0 and 1 ignore the result. Modes 2 and 3 report success or failure for position.
        // Any higher mode removes the row, and RemoveContentCallback uses mode 4.
        switch (mode) {
            case 0: {
                // nothing to update on the view
                return;
            }
            case 1: {
                // nothing to update on the view
                return;
            }
            case 2: {
                ((CommunityWaterFallFragment) presenter.communityView).onLoadResult(position, true);
                return;
            }
            case 3: {
                ((CommunityWaterFallFragment) presenter.communityView).onLoadResult(position, false);
                return;
            }
            default: {
                CommunityWaterFallFragment fragment = (CommunityWaterFallFragment) presenter.communityView;
                CommunityAdapter adapter = (CommunityAdapter) fragment.adapter;
                // position was captured when the request was made, so the removal assumes the list
                // has not shifted since.
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                // new Handler() binds to the calling thread's Looper. Decorations are invalidated
                // on the next loop turn, after the removal notification.
                new Handler().post(new DelayedActionRunnable(fragment, 1));
                return;
            }
        }
    }

}
