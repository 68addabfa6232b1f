/*
 * Delivers an email-check outcome from a SignupPresenter to its SignupFragment. Type 0 handles a
 * returned value, and any other type reports no result.
 */
package app.signup;

import functions.Consumer;

import com.alvera.app.scaffold.ui.login.signup.SignupFragment;

import java.util.Optional;

public final class SignupResultConsumer implements Consumer {

    public final int type;

    public final SignupPresenter presenter;

    public SignupResultConsumer(SignupPresenter presenter, int type) {
        this.type = type;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object obj) {
        SignupPresenter signupPresenter = this.presenter;
        switch (type) {
            case 0:
                Boolean exists = (Boolean) obj;
                // A null value counts as not registered: null becomes FALSE, so this branch never
                // passes null on.
                Boolean registered = Optional.ofNullable(exists).orElse(Boolean.FALSE);
                // The cast fails unless the presenter's view is a SignupFragment.
                SignupFragment signupFragment = (SignupFragment) signupPresenter.view;
                signupFragment.onEmailResult(registered);
                return;
            default:
                SignupFragment errorFragment = (SignupFragment) signupPresenter.view;
                // Passing null here sets this path apart from case 0, which always passes a
                // non-null Boolean.
                errorFragment.onEmailResult(null);
                return;
        }
    }
}
