/*
 * Passes the server's answer on whether an e-mail is registered to LoginFragment.onSubmit,
 * treating a null answer as false; the presenter's view must be a LoginFragment.
 */
package app.login;

import com.alvera.app.scaffold.ui.login.LoginFragment;

import java.util.Optional;

public final class EmailExistsConsumer implements functions.Consumer<Boolean> {

    public final LoginPresenter presenter;

    public EmailExistsConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Boolean exists) throws Throwable {
        LoginView view = this.presenter.view;
        ((LoginFragment)view).onSubmit(Optional.ofNullable(exists).orElse(Boolean.FALSE));
    }
}
