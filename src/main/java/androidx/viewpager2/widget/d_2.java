package androidx.viewpager2.widget;

import android.content.Context;

import disposable.AutoDisposer;

/**
 * Base of the app's presenters: the screen's context, and the requests it runs, all disposed by
 * e() when the screen goes away.
 */
public class d_2 {
    public final Context c;
    public final AutoDisposer d = new AutoDisposer();

    public d_2(Context context, Object view) {
        this.c = context;
    }

    public void e() {
        d.dispose();
    }
}
