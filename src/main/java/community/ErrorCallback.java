package community;

import app.log.AppUtils;
import functions.Consumer;

/**
 * Kind 5: the comment a post was opened on could not be had, so its comments open as usual.
 */
public final class ErrorCallback implements Consumer<Throwable> {
    public final CommunityDetailPresenter presenter;
    public final int kind;

    public ErrorCallback(CommunityDetailPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        AppUtils.logException(error);
        presenter.loadComments(null, true);
    }
}
