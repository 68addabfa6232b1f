package androidx.activity;

import com.alvera.app.scaffold.ui.me.MeFragment;

/**
 * A delayed action picked by id; target is the screen it acts on.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int id;

    public b_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 11:
                // The Me page loads the user again after a login.
                ((MeFragment) target).presenter.refresh();
                break;
            default:
                break;
        }
    }
}
