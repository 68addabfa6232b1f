/*
 * Click handler for the login fragment's buttons, with kind choosing the action. Kinds 0 and 1
 * start third-party sign-in through the hosting NewLoginActivity and do nothing when the fragment
 * has any other host or none. Kind 2 moves the activity to STEP_CODE and copies the typed e-mail
 * into its forgetFragment. Any other kind validates the e-mail format, asks the server whether the
 * address exists and shows a loading state.
 */
package app.login;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.NetworkConfig;

import com.alvera.app.scaffold.ui.login.LoginFragment;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.capp.R;
import com.facebook.login.widget.LoginButton;

import java.util.concurrent.Executor;

import observer.CallbackObserver;
import reactive.Call;

public final class LoginClickListener implements android.view.View.OnClickListener {

    public final LoginFragment fragment;
    public final int kind;

    public LoginClickListener(LoginFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LoginFragment loginFragment = this.fragment;
                AppCompatActivity host = loginFragment.activity;
                if (host != null && host instanceof NewLoginActivity) {
                    NewLoginActivity loginActivity = ((NewLoginActivity)host);
                    // Simulates a tap on the activity's Facebook LoginButton, so that button's own
                    // login flow runs.
                    loginActivity.binding.facebookButton.performClick();
                    return;
                }
                break;
            }
            case 1: {
                LoginFragment loginFragment = this.fragment;
                AppCompatActivity host = loginFragment.activity;
                if (host != null && host instanceof NewLoginActivity) {
                    NewLoginActivity loginActivity = (NewLoginActivity)host;
                    // Both listeners run on the activity cast to Executor; SignInResultListener
                    // kind 0 takes success and kind 1 takes failure.
                    loginActivity.signInClient.beginSignIn(loginActivity.signInRequest)
                            .addOnSuccessListener((Executor)loginActivity, new SignInResultListener(loginActivity, 0))
                            .addOnFailureListener((Executor)loginActivity, new SignInResultListener(loginActivity, 1));
                    return;
                }
                break;
            }
            case 2: {
                LoginFragment loginFragment = this.fragment;
                LoginFragment.LoginListener listener = loginFragment.listener;
                // With no listener set, the click does nothing.
                if (listener != null) {
                    String email = loginFragment.email;
                    // Assumes the listener is a NewLoginActivity.FragmentListener, whose activity
                    // field is switched to the code step.
                    NewLoginActivity loginActivity = ((NewLoginActivity.FragmentListener)listener).activity;
                    loginActivity.showStep(NewLoginActivity.STEP_CODE);
                    loginActivity.forgetFragment.email = email;
                    return;
                }
                break;
            }
            default: {
                LoginFragment loginFragment = this.fragment;
                // Validate the e-mail locally before asking the server whether it exists.
                boolean valid = NetworkConfig.emailPattern.matcher(loginFragment.email).matches();
                if (!valid) {
                    String message = loginFragment.getString(R.string.capp_738e29717);
                    // Shows the format error and returns without a request; EmailTextWatcher hides
                    // it again on the next edit.
                    loginFragment.binding.errorText.setText(message);
                    loginFragment.binding.errorText.setVisibility(View.VISIBLE);
                    return;
                }

                LoginPresenter presenter = loginFragment.presenter;
                String email = loginFragment.email;
                Call<Boolean> call = presenter.repository.checkEmailExists(email);
                EmailExistsConsumer onSuccess = new EmailExistsConsumer(presenter);
                // EmailErrorConsumer kind 0 handles a failed lookup.
                EmailErrorConsumer onError = new EmailErrorConsumer(presenter, 0);
                CallbackObserver<Boolean> observer = new CallbackObserver<>(onSuccess, onError);
                call.subscribe(observer);
                presenter.disposer.add(observer);
                // The loading state is shown once the request has been subscribed.
                loginFragment.showLoading();
                return;
            }
        }

    }
}
