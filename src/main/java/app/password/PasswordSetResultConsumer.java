/*
 * Reports a fixed outcome to the password-set fragment when invoked, ignoring the value passed to
 * accept. The mode is set at construction, so one instance reports the same result every time.
 */
package app.password;

import com.alvera.app.scaffold.ui.login.password.PasswordSetFragment;

/**
 * Passes a request outcome to the fragment: modes 0 and 2 report success, the others failure.
 */
public final class PasswordSetResultConsumer implements functions.Consumer {
    public final PasswordSetPresenter presenter;
    public final int mode;

    public PasswordSetResultConsumer(PasswordSetPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object o) {
        final PasswordSetPresenter presenter = this.presenter;
        // The presenter's view must be a PasswordSetFragment, or the cast in any branch throws
        // ClassCastException.
        switch (mode) {
            case 0:
                ((PasswordSetFragment) presenter.view).onResult(true);
                break;
            case 1:
                ((PasswordSetFragment) presenter.view).onResult(false);
                break;
            case 2:
                ((PasswordSetFragment) presenter.view).onResult(true);
                break;
            default:
                ((PasswordSetFragment) presenter.view).onResult(false);
        }
    }
}
