package follow;

import app.log.AppUtils;
import functions.Consumer;

/**
 * A follow list that failed to load keeps what it shows; the failure is logged.
 */
public final class FollowListErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable error) {
        AppUtils.logException(error);
    }
}
