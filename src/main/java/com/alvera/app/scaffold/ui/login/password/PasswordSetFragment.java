/*
 * Builds the password form and turns it into either a sign-up request or a reset-code request,
 * chosen by mode. Once a token arrives, onTokenReceived sends signupValidEmail with email,
 * password and token, or sendCodeToEmail with only email and token, and passes results to tagged
 * PasswordSetResultConsumers. onResult refreshes the next button and, on success, moves the host
 * activity to the phone-verify step. It then copies email, password and mode into VerifyFragment.
 * email, password and mode are shared fields that must be set before the calls that read them.
 */
package com.alvera.app.scaffold.ui.login.password;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import observer.CallbackObserver;
import app.download.ResourceUtils;
import app.download.SimpleTextWatcher;
import app.password.PasswordSetPresenter;
import app.password.PasswordSetResultConsumer;
import app.password.PasswordSetView;
import app.password.PasswordVisibilityListener;
import app.binding.PasswordSetBinding;
import reactive.Call;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.ui.login.veryfy.VerifyFragment;
import com.alvera.capp.R;

import java.util.regex.Pattern;

public class PasswordSetFragment extends BaseLoginFragment<PasswordSetBinding, PasswordSetPresenter> implements PasswordSetView {
    /**
     * Accepts only letters, digits and the listed symbols, and rejects a string made only of
     * digits, only of letters or only of those symbols: "abc12345" matches, "12345678" and
     * "abcdefgh" do not, and "abc 1234" fails on the space.
     */
    public final Pattern complexPasswordPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)(?!([~!@#$%^&*()_+])+$)([a-zA-Z\\d~!@#$%^&*()_+]+$)");
    /**
     * Any characters, whitespace included, with length 8 to 16: 7 characters fail, 16 pass, 17
     * fail.
     */
    public final Pattern lengthPattern = Pattern.compile("^[\\s\\S]{8,16}$");
    public PasswordSetListener listener;
    // 2 is the reset-password flow, anything else is sign-up
    public int mode = 1;
    public String email;
    public String password;

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        presenter = new PasswordSetPresenter(activity, this);
        View view = inflater.inflate(R.layout.fragment_password_set, container, false);
        // id follows each lookup so the exception names the first view that is missing.
        int id = R.id.check;
        ImageView check = (ImageView) ViewBindings.findChildViewById(view, R.id.check);
        if (check != null) {
            id = R.id.pass_one;
            EditText passOne = (EditText) ViewBindings.findChildViewById(view, R.id.pass_one);
            if (passOne != null) {
                id = R.id.pass_two;
                EditText passTwo = (EditText) ViewBindings.findChildViewById(view, R.id.pass_two);
                if (passTwo != null) {
                    id = R.id.tip;
                    TextView tip = (TextView) ViewBindings.findChildViewById(view, R.id.tip);
                    if (tip != null) {
                        id = R.id.title;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                        if (title != null) {
                            binding = new PasswordSetBinding((LinearLayout) view, check, passOne, passTwo, tip, title);

                            // mode is read only here during binding, so it must be 2 before the
                            // view is built for the reset title and hints to appear.
                            if (mode == 2) {
                                binding.title.setText(R.string.capp_9113a02fe);
                                binding.passOne.setHint(R.string.capp_5ffaadeda);
                                binding.passTwo.setHint(R.string.capp_b713d3c14);
                            }
                            // The same listener class serves the visibility toggle (tag 0) and the
                            // next button (tag 1).
                            binding.check.setOnClickListener(new PasswordVisibilityListener(this, 0));
                            binding.passOne.addTextChangedListener(new SimpleTextWatcher() {
                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Typing in the first field sets the tip back to the N4 color;
                                    // the second field has no such watcher.
                                    binding.tip.setTextColor(ResourceUtils.resolveColor(R.color.N4));
                                }
                            });
                            getNextLayout().setOnClickListener(new PasswordVisibilityListener(this, 1));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void onResult(boolean res) {
        // The button is refreshed before the branch, so it happens for both success and failure.
        updateNextButton(password);
        if (res && null != listener) {
            // This cast assumes the listener is a NewLoginActivity.FragmentListener; another
            // implementation throws ClassCastException.
            NewLoginActivity loginActivity = ((NewLoginActivity.FragmentListener) listener).activity;
            loginActivity.showStep(NewLoginActivity.STEP_PHONE_VERIFY);
            VerifyFragment verifyFragment = loginActivity.verifyFragment;
            // These fields are assigned after showStep, so VerifyFragment gets them only after the
            // step has been switched.
            verifyFragment.email = email;
            verifyFragment.password = password;
            verifyFragment.mode = mode;
        }
    }

    @Override
    public final void onTokenReceived(String token) {
        // With a null token no request is sent; only the next button is refreshed from the
        // password.
        if (null != token) {
            if (mode == 2) {
                Call call = presenter.repository.sendCodeToEmail(email, token);
                // Reset uses consumer tags 2 for success and 3 for error, while sign-up uses 0 and
                // 1.
                PasswordSetResultConsumer onSuccess = new PasswordSetResultConsumer(presenter, 2);
                PasswordSetResultConsumer onError = new PasswordSetResultConsumer(presenter, 3);
                CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                call.subscribe(observer);
                presenter.disposer.add(observer);
            } else {
                Call call = presenter.repository.signupValidEmail(email, password, token);
                PasswordSetResultConsumer onSuccess = new PasswordSetResultConsumer(presenter, 0);
                PasswordSetResultConsumer onError = new PasswordSetResultConsumer(presenter, 1);
                CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                call.subscribe(observer);
                presenter.disposer.add(observer);
            }
        } else {
            updateNextButton(password);
        }
    }

    public interface PasswordSetListener {}
}
