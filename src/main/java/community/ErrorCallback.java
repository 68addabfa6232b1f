package community;

import app.log.a0_2;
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
        a0_2.N(error);
        presenter.loadComments(null, true);
    }
}
