package functions;

import app.log.a0_2;

public final class Callbacks {
    /** Logs an error that its caller leaves unhandled. */
    public static final Consumer<Throwable> DEFAULT_ERROR_HANDLER = a0_2::N;

    private Callbacks() {
    }
}
