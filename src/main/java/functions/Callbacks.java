package functions;

import app.log.AppUtils;

public final class Callbacks {
    /** Logs an error that its caller leaves unhandled. */
    public static final Consumer<Throwable> DEFAULT_ERROR_HANDLER = AppUtils::logException;

    private Callbacks() {
    }
}
