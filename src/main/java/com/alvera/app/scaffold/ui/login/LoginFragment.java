/*
 * Builds the login screen from the fragment_login layout and wires its views to numbered click
 * listeners, an email text watcher and the shared next button. initBinding looks up six required
 * views in a fixed order and throws as soon as one is absent. The public email field, which starts
 * empty, is the state both submit paths read. onSubmit either sends an email-and-password login
 * through the presenter's repository, or moves the host activity to its email step and copies the
 * email into the sign-up fragment.
 */
package com.alvera.app.scaffold.ui.login;

import observer.CallbackObserver;
import app.login.EmailTextWatcher;
import app.login.LoginClickListener;
import app.login.LoginErrorConsumer;
import app.login.LoginPresenter;
import app.login.LoginSuccessConsumer;
import app.login.LoginView;
import app.download.ResourceUtils;
import app.binding.LoginBinding;
import app.binding.SignupBinding;
import reactive.Call;
import androidx.viewbinding.ViewBindings;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.ui.login.signup.SignupFragment;
import com.alvera.app.scaffold.view.EmailInput;
import com.alvera.app.scaffold.view.PasswordInput;
import com.alvera.capp.R;

public class LoginFragment extends BaseLoginFragment<LoginBinding, LoginPresenter> implements LoginView {
    public String email = "";
    public LoginListener listener;

    /**
     * The text comes from a string resource resolved through ResourceUtils rather than from the
     * layout.
     */
    @Override
    public final String getNextButtonText() {
        return ResourceUtils.resolveString(R.string.capp_dac2582ec);
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        presenter = new LoginPresenter(activity, this);
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // id always holds the view being looked up, so a failure names the first missing view; if
        // email_input is found but facebook is not, id is R.id.facebook when the exception is
        // built.
        int id = R.id.email_input;
        EmailInput emailInput = (EmailInput) ViewBindings.findChildViewById(view, R.id.email_input);
        if (emailInput != null) {
            id = R.id.facebook;
            ImageView facebook = (ImageView) ViewBindings.findChildViewById(view, R.id.facebook);
            if (facebook != null) {
                id = R.id.forget;
                TextView forget = (TextView) ViewBindings.findChildViewById(view, R.id.forget);
                if (forget != null) {
                    id = R.id.google;
                    ImageView google = (ImageView) ViewBindings.findChildViewById(view, R.id.google);
                    if (google != null) {
                        id = R.id.invalid_tip;
                        TextView invalidTip = (TextView) ViewBindings.findChildViewById(view, R.id.invalid_tip);
                        if (invalidTip != null) {
                            id = R.id.password_input;
                            PasswordInput passwordInput = (PasswordInput) ViewBindings.findChildViewById(view, R.id.password_input);
                            if (passwordInput != null) {
                                binding = new LoginBinding((ConstraintLayout) view, emailInput, facebook, forget, google, invalidTip, passwordInput);

                                String content = getString(R.string.capp_c8d45dd15);
                                SpannableString underlined = new SpannableString(content);
                                // The span runs from 0 to the full length, so the whole label is
                                // underlined; INCLUSIVE_INCLUSIVE also underlines text later
                                // inserted at either end.
                                underlined.setSpan(new UnderlineSpan(), 0, content.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                                binding.forget.setText(underlined);
                                // Each LoginClickListener gets this fragment and its own integer:
                                // 0 facebook, 1 google, 2 forget, 3 next.
                                binding.forget.setOnClickListener(new LoginClickListener(this, 2));
                                EmailInput input = binding.emailInput;
                                EmailTextWatcher watcher = new EmailTextWatcher(this);
                                // The same watcher is both the EmailInput's changeListener and a
                                // TextWatcher on its inner email_edit field.
                                input.changeListener = watcher;
                                ((EditText) input.findViewById(R.id.email_edit)).addTextChangedListener(watcher);
                                getNextLayout().setOnClickListener(new LoginClickListener(this, 3));
                                // email is still empty here unless it was set before the view was
                                // built.
                                updateNextButton(email);

                                binding.facebook.setOnClickListener(new LoginClickListener(this, 0));
                                binding.google.setOnClickListener(new LoginClickListener(this, 1));
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Only reached when one lookup returned null; getResourceName turns the stored id into a
        // readable resource name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Logs in with the entered password when true, otherwise opens sign-up with the entered email.
    public final void onSubmit(boolean registered) {
        if (registered) {
            // The password is read from the input at submit time, while the email comes from the
            // fragment's field.
            Call call = presenter.repository.loginWithEmail(email, binding.passwordInput.getInputContent());
            // The success consumer is tagged 1; results and errors are both delivered to the
            // presenter.
            LoginSuccessConsumer onSuccess = new LoginSuccessConsumer(presenter, 1);
            LoginErrorConsumer onError = new LoginErrorConsumer(presenter);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            call.subscribe(observer);
            // The observer is tracked by the presenter's disposer only after subscribe has started
            // the call.
            presenter.disposer.add(observer);
        } else {
            updateNextButton(email);
            if (listener != null) {
                // The cast requires the listener to be a NewLoginActivity.FragmentListener, whose
                // activity field supplies the host.
                NewLoginActivity loginActivity = ((NewLoginActivity.FragmentListener) listener).activity;
                loginActivity.showStep(NewLoginActivity.STEP_EMAIL);
                SignupFragment signupFragment = loginActivity.signupFragment;
                // The field is set even when the sign-up view does not exist yet; the input is
                // filled only if its binding is non-null.
                signupFragment.email = email;
                SignupBinding signupBinding = signupFragment.binding;
                if (signupBinding != null) {
                    signupBinding.emailInput.setInputContent(email);
                }
            }
        }
    }

    public interface LoginListener {
        void onNext(boolean isSuccess, boolean isAreaChecked);
    }
}
