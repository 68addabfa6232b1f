package com.alvera.app.scaffold.ui.community;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

import java.util.Objects;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.download.ResourceUtils;

/**
 * Consumer used by CommunityPresenter. Mode 0 shows a toast, marks the content as pending and
 * starts a timer; any other mode clears that mark and disposes the timer.
 */
public final class LoadTimeoutConsumer implements xb.c_2 {

    /**
     * Selects the branch in accept(): 0 arms the timer, any other value disarms it.
     */
    public final int mode;

    public final CommunityPresenter presenter;

    public final String contentId;

    public LoadTimeoutConsumer(int mode, CommunityPresenter presenter, String contentId) {
        this.mode = mode;
        this.presenter = presenter;
        this.contentId = contentId;
    }

    @Override
    public final void accept(Object object) {
        // The instance built in mode 0 with mode 1 is the one that later runs the default branch
        // for the same contentId.
        int mode = this.mode;
        String contentId = this.contentId;
        CommunityPresenter presenter = this.presenter;
        switch (mode) {
            case 0: {
                String message = ResourceUtils.resolveString(R.string.capp_a31a2fd0f);
                ((BaseFragment) presenter.communityView).showToast(message);
                // pendingTasks and disposables are both keyed by contentId. Mode 0 writes both
                // maps, and the default branch removes from both.
                presenter.pendingTasks.put(contentId, Boolean.TRUE);
                HashMap disposables = presenter.disposables;
                TimeUnit unit = TimeUnit.SECONDS;
                fc.a_2 scheduler = mc.a_2.b;
                Objects.requireNonNull(unit, "unit is null");
                Objects.requireNonNull(scheduler, "scheduler is null");
                vb.i_2 timer = new dc.f_2(unit, scheduler);
                // When the timer fires, the default branch runs for this contentId and clears the
                // pending mark.
                LoadTimeoutConsumer onTimeout = new LoadTimeoutConsumer(1, presenter, contentId);
                zb.a_2.f_2 onError = zb.a_2.e;
                ac.c_2 observer = new ac.c_2<>(onTimeout, onError);
                timer.a(observer);
                // A second arm for the same contentId replaces the earlier map entry.
                disposables.put(contentId, observer);
                return;
            }
            default: {
                // The pending mark is cleared even when no disposable is stored for contentId.
                presenter.pendingTasks.remove(contentId);
                wb.b_2 disposable = (wb.b_2) presenter.disposables.get(contentId);
                if (disposable != null && !disposable.d()) {
                    disposable.a();
                    presenter.disposables.remove(contentId);
                }
                return;
            }
        }
    }

}
