/*
 * Builds the forgotten-password screen from fragment_forget, which needs an email input and an
 * invalid-tip text. It pre-fills the input from the email field, attaches a ForgetTextWatcher and
 * routes the next button to a ClickListener tagged 5.
 */
package com.alvera.app.scaffold.ui.login.forget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forget.ForgetPresenter;
import app.forget.ForgetTextWatcher;
import app.forget.ForgetView;
import app.binding.ForgetBinding;
import app.splash.ClickListener;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.login.base.BaseLoginFragment;
import com.alvera.app.scaffold.view.EmailInput;
import com.alvera.capp.R;

public class ForgetFragment extends BaseLoginFragment<ForgetBinding, ForgetPresenter> implements ForgetView {
    public ForgetListener listener;
    public String email = "";

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup container) {
        presenter = new ForgetPresenter(activity, this);
        View view = inflater.inflate(R.layout.fragment_forget, container, false);
        // id tracks the current lookup so the exception names the first missing view.
        int id = R.id.email_input;
        EmailInput emailInput = (EmailInput) ViewBindings.findChildViewById(view, R.id.email_input);
        if (emailInput != null) {
            id = R.id.invalid_tip;
            TextView invalidTip = (TextView) ViewBindings.findChildViewById(view, R.id.invalid_tip);
            if (invalidTip != null) {
                binding = new ForgetBinding((LinearLayout) view, emailInput, invalidTip);

                updateNextButton(email);
                // The watcher is attached only after this call, so filling in the pre-set email
                // does not reach ForgetTextWatcher.
                binding.emailInput.setInputContent(email);
                EmailInput input = binding.emailInput;
                ForgetTextWatcher watcher = new ForgetTextWatcher(this);
                // The watcher is both the EmailInput's changeListener and a TextWatcher on its
                // email_edit field.
                input.changeListener = watcher;
                ((EditText) input.findViewById(R.id.email_edit)).addTextChangedListener(watcher);
                getNextLayout().setOnClickListener(new ClickListener(this, 5));
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface ForgetListener {}
}
