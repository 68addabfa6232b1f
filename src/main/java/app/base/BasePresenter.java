package app.base;

import android.content.Context;

import disposable.AutoDisposer;

/**
 * Base of the app's presenters: the screen's context, and the requests it runs, all disposed by
 * destroy() when the screen goes away.
 */
public class BasePresenter {
    public final Context context;
    public final AutoDisposer disposer = new AutoDisposer();

    public BasePresenter(Context context, Object view) {
        this.context = context;
    }

    public void destroy() {
        disposer.dispose();
    }
}
