package com.alvera.app.scaffold.ui.community;

import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.capp.R;

import java.util.Objects;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.download.ResourceUtils;
import disposable.Disposable;
import functions.Consumer;
import observer.CallbackObserver;
import operators.ObservableCall;
import reactive.Call;
import scheduler.Scheduler;
import schedulers.Schedulers;

/**
 * Consumer used by CommunityPresenter. Mode 0 shows a toast, marks the content as pending and
 * starts a timer; any other mode clears that mark and disposes the timer. While the mark is set a
 * second copy of the same content is refused.
 */
public final class LoadTimeoutConsumer implements Consumer<Object> {

    /**
     * Selects the branch in accept(): 0 arms the timer, any other value disarms it.
     */
    public final int mode;

    /** How long a copy stays pending: a second copy of the same content within it is refused. */
    public static final long COPY_PENDING_SECONDS = 5;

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
        switch (mode) {
            case 0: {
                String message = ResourceUtils.resolveString(R.string.capp_a31a2fd0f);
                ((BaseFragment) presenter.communityView).showToast(message);
                // pendingCopies and copyTimers are both keyed by contentId. Mode 0 writes both
                // maps, and the default branch removes from both.
                presenter.pendingCopies.put(contentId, Boolean.TRUE);
                HashMap copyTimers = presenter.copyTimers;
                TimeUnit unit = TimeUnit.SECONDS;
                Scheduler scheduler = Schedulers.computation;
                Objects.requireNonNull(unit, "unit is null");
                Objects.requireNonNull(scheduler, "scheduler is null");
                Call<Long> timer = new ObservableCall<>(emitter -> scheduler.schedule(() -> emitter.onNext(0L), COPY_PENDING_SECONDS, unit));
                // When the timer fires, the default branch runs for this contentId and clears the
                // pending mark.
                LoadTimeoutConsumer onTimeout = new LoadTimeoutConsumer(1, presenter, contentId);
                Consumer<Throwable> onError = error -> { };
                CallbackObserver<Long> observer = new CallbackObserver<>(onTimeout, onError);
                timer.subscribe(observer);
                // A second arm for the same contentId replaces the earlier map entry.
                copyTimers.put(contentId, observer);
                return;
            }
            default: {
                // The pending mark is cleared even when no disposable is stored for contentId.
                presenter.pendingCopies.remove(contentId);
                Disposable disposable = (Disposable) presenter.copyTimers.get(contentId);
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    presenter.copyTimers.remove(contentId);
                }
                return;
            }
        }
    }

}
