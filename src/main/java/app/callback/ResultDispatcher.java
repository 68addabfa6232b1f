package app.callback;

import functions.Consumer;

/**
 * Handles a request's result by id; target is the presenter or screen, extra what the request was for.
 */
public final class ResultDispatcher implements Consumer<Object> {
    public final int id;
    public final Object target;
    public final Object extra;

    public ResultDispatcher(int id, Object target, Object extra) {
        this.id = id;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void accept(Object value) {
        switch (id) {
            default:
                break;
        }
    }
}
