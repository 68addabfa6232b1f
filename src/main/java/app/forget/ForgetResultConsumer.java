/*
 * Handles the boolean result of an email check for the presenter's view, which it assumes is a
 * ForgetFragment whose listener is a LoginFragmentListener; either cast throws otherwise.
 */
package app.forget;

import android.view.View;

import app.login.LoginFragmentListener;

import com.alvera.app.scaffold.ui.login.forget.ForgetFragment;
import com.alvera.capp.R;

import java.util.Optional;


public final class ForgetResultConsumer implements functions.Consumer {
    public final ForgetPresenter owner;

    public ForgetResultConsumer(ForgetPresenter forgetPresenter) {
        this.owner = forgetPresenter;
    }

    @Override
    public final void accept(Object obj) throws Throwable {
        // A null result counts as false. True refreshes the button and passes the email on to the
        // listener. False shows the error text.
        Boolean exists = (Boolean) obj;
        ForgetView forgetView = this.owner.view;
            boolean registered = Optional.ofNullable(exists).orElse(Boolean.FALSE).booleanValue();
             ForgetFragment forgetFragment = (ForgetFragment) forgetView;
            if (registered) {
                // Both branches refresh the next button with the fragment's stored email; here it
                // happens before the listener is told.
                forgetFragment.updateNextButton(forgetFragment.email);
                ForgetFragment.ForgetListener forgetListener = forgetFragment.listener;
                String email = forgetFragment.email;
                ((LoginFragmentListener) forgetListener).onEmailChecked(email);
            } else {
                // The error text stays visible until the email input changes.
                forgetFragment.binding.errorText.setText(forgetFragment.getString(R.string.capp_38fd5db28));
                forgetFragment.binding.errorText.setVisibility(View.VISIBLE);
                forgetFragment.updateNextButton(forgetFragment.email);
            }
    }
}
