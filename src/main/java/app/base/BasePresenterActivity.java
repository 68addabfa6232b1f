/*
 * Toolbar screen that owns a presenter. The presenter is created before the base onCreate runs, so
 * initContent can already use it. It is destroyed after the base onDestroy, and only if it was
 * created.
 */
package app.base;

import android.os.Bundle;

public abstract class BasePresenterActivity<P extends BasePresenter> extends BaseToolbarActivity {
    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        P p = this.presenter;
        if (p != null) {
            p.destroy();
        }
    }
}
