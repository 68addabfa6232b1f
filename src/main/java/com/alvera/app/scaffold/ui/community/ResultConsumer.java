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

    public final String contentId;

    public ResultConsumer(CommunityPresenter presenter, int position, int mode) {
        this(presenter, position, mode, null);
    }

    public ResultConsumer(CommunityPresenter presenter, int position, int mode, String contentId) {
        this.mode = mode;
        this.presenter = presenter;
        this.position = position;
        this.contentId = contentId;
    }

    @Override
    public final void accept(Object object) {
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
                ((CommunityWaterFallFragment) presenter.communityView).onCollectResult(position, true);
                return;
            }
            case 3: {
                ((CommunityWaterFallFragment) presenter.communityView).onCollectResult(position, false);
                return;
            }
            default: {
                CommunityWaterFallFragment fragment = (CommunityWaterFallFragment) presenter.communityView;
                CommunityAdapter adapter = (CommunityAdapter) fragment.adapter;
                // The row is found by contentId now, as the list may have shifted since the
                // request; a row already gone is left alone.
                int index = adapter.indexOfId(contentId);
                if (index >= 0) {
                    adapter.items.remove(index);
                    adapter.notifyItemRemoved(index);
                }
                // new Handler() binds to the calling thread's Looper. Decorations are invalidated
                // on the next loop turn, after the removal notification.
                new Handler().post(new DelayedActionRunnable(fragment, 1));
                return;
            }
        }
    }

}
