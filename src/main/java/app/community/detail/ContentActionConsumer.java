package app.community.detail;

import com.alvera.capp.R;

import java.util.concurrent.TimeUnit;

import app.download.ResourceUtils;
import app.log.AppUtils;
import community.CommunityDetailPresenter;
import disposable.AutoDisposer;
import functions.Consumer;
import scheduler.AndroidScheduler;

/**
 * Result of removing (8 done, 9 failed) or copying (11 done, 12 failed) the presenter's post. The
 * server's message for a failure has been shown already.
 */
public final class ContentActionConsumer implements Consumer<Object> {
    public final CommunityDetailPresenter presenter;
    public final int id;

    public ContentActionConsumer(CommunityDetailPresenter presenter, int id) {
        this.presenter = presenter;
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            case 8:
                presenter.view.onContentRemoved();
                break;
            case 11: {
                presenter.view.showToast(ResourceUtils.resolveString(R.string.capp_a31a2fd0f));
                // A fresh copy blocks another for a few seconds.
                AutoDisposer cooldown = new AutoDisposer();
                presenter.pendingTask = cooldown;
                AndroidScheduler.mainThread().schedule(cooldown::dispose, 5, TimeUnit.SECONDS);
                break;
            }
            default:
                AppUtils.logException((Throwable) value);
                break;
        }
    }
}
