package app.base;

import android.content.Context;

import disposable.AutoDisposer;

/**
 * Base of the app's presenters: the screen's context, and the requests it runs, all disposed by
 * e() when the screen goes away.
 */
public class BasePresenter {
    public final Context c;
    public final AutoDisposer d = new AutoDisposer();

    public BasePresenter(Context context, Object view) {
        this.c = context;
    }

    public void e() {
        d.dispose();
    }
}
