package app.tab;

import app.log.AppUtils;
import functions.Consumer;

/**
 * Result of a push token upload: 4 is the success (nothing to show), 5 the failure, logged.
 */
public final class TagConsumer implements Consumer<Object> {
    public final int id;

    public TagConsumer(int id) {
        this.id = id;
    }

    @Override
    public void accept(Object value) {
        if (id == 5) {
            AppUtils.logException((Throwable) value);
        }
    }
}
