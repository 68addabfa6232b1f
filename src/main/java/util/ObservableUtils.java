package util;

import mapper.ResultMapper;

public final class ObservableUtils {
    private ObservableUtils() {
    }

    /** The error handler with the given id for the given request. */
    public static ResultMapper createErrorHandler(int id, Object request) {
        return new ResultMapper(id, request);
    }
}
