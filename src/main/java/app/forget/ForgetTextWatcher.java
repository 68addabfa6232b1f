package app.forget;

import com.alvera.app.scaffold.ui.login.forget.ForgetFragment;

import app.binding.ForgetBinding;
import app.download.SimpleTextWatcher;

public final class ForgetTextWatcher extends SimpleTextWatcher {
    public final ForgetFragment fragment;

    public ForgetTextWatcher(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String charSequence2 = charSequence.toString();
        ForgetFragment forgetFragment = this.fragment;
        // Stores the email before updateNextButton reads it. Any earlier error text is hidden (8
        // is View.GONE) because the input has changed.
        forgetFragment.email = charSequence2;
        forgetFragment.updateNextButton(forgetFragment.email);
        ((ForgetBinding) forgetFragment.binding).errorText.setVisibility(8);
    }
}
