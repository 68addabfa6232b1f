package app.login;

import com.alvera.app.scaffold.ui.login.LoginFragment;

import functions.Consumer;

/**
 * The email check failed (the server's message is already shown): the next button is reset.
 */
public final class EmailErrorConsumer implements Consumer<Throwable> {
    public final LoginPresenter presenter;
    public final int kind;

    public EmailErrorConsumer(LoginPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        LoginFragment loginFragment = (LoginFragment) presenter.view;
        loginFragment.updateNextButton(loginFragment.email);
    }
}
