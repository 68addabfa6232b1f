/*
 * On a failed login request, refreshes the next button from the e-mail the fragment currently
 * holds; the presenter's view must be a LoginFragment.
 */
package app.login;

import com.alvera.app.scaffold.ui.login.LoginFragment;

public final class LoginErrorConsumer implements functions.Consumer<Throwable> {

    public final LoginPresenter presenter;

    public LoginErrorConsumer(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) throws Throwable {
        LoginFragment loginFragment = ((LoginFragment) this.presenter.view);
        loginFragment.updateNextButton(loginFragment.email);
    }
}
