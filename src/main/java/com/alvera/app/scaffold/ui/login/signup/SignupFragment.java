/*
 * Builds the email step of sign-up and reacts to the server's answer on whether that email is
 * taken. initBinding inflates the layout and requires the email input and tip views. It wires one
 * SignupTextWatcher to both the input's change listener and its inner edit text, and prefills the
 * current email. onEmailResult then refreshes the next button and either shows the tip or hands
 * the email to the listener.
 */
package com.alvera.app.scaffold.ui.login.signup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.SignupBinding;
import app.login.LoginFragmentListener;
import app.signup.SignupPresenter;
import app.signup.SignupTextWatcher;
import app.signup.SignupView;
import app.splash.ClickListener;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.view.EmailInput;
import com.alvera.capp.R;

/**
 * 注册：输入邮箱
 */
public class SignupFragment extends BaseLoginFragment<SignupBinding, SignupPresenter> implements SignupView {
    public SignupListener listener;

    /**
     * Prefilled into the input when the view is built, and passed on unchanged when the email
     * turns out to be free.
     */
    public String email = "";

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        presenter = new SignupPresenter(activity, this);
        View root = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // id always holds the view being looked up, so the exception below names the first one
        // that is missing.
        int id = R.id.email_input;
        EmailInput emailInput = (EmailInput) ViewBindings.findChildViewById(root, R.id.email_input);
        if (emailInput != null) {
            id = R.id.invalid_tip;
            TextView invalidTip = (TextView) ViewBindings.findChildViewById(root, R.id.invalid_tip);
            if (invalidTip != null) {
                binding = new SignupBinding((LinearLayout) root, emailInput, invalidTip);
                SignupTextWatcher watcher = new SignupTextWatcher(this);
                emailInput.changeListener = watcher;
                EditText edit = emailInput.findViewById(R.id.email_edit);
                edit.addTextChangedListener(watcher);
                binding.emailInput.setInputContent(email);
                getNextLayout().setOnClickListener(new ClickListener(this, 7));
                return;
            }
        }
        // 布局中缺少必需的控件
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 邮箱检验结果
     *
     * @param registered 邮箱是否已经注册，为空时不做处理
     */
    public final void onEmailResult(Boolean registered) {
        updateNextButton(email);
        // A null result changes nothing beyond the button state; true shows the tip, and false
        // moves on to the listener.
        if (registered != null) {
            if (registered) {
                binding.invalidTip.setText(getString(R.string.capp_99f4343b8));
                binding.invalidTip.setVisibility(View.VISIBLE);
            } else {
                // listener must be a LoginFragmentListener; any other implementation fails the
                // cast here with ClassCastException.
                if (listener != null) {
                    ((LoginFragmentListener) listener).onEmailEntered(email);
                }
            }
        }
    }

    public interface SignupListener {
    }
}
