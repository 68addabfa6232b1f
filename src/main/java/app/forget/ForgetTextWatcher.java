package app.forget;

import android.view.View;

import com.alvera.app.scaffold.ui.login.forget.ForgetFragment;

import app.download.SimpleTextWatcher;

public final class ForgetTextWatcher extends SimpleTextWatcher {
    public final ForgetFragment fragment;

    public ForgetTextWatcher(ForgetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        ForgetFragment forgetFragment = this.fragment;
        // Stores the email before updateNextButton reads it. Any earlier error text is hidden
        // because the input has changed.
        forgetFragment.email = text;
        forgetFragment.updateNextButton(forgetFragment.email);
        forgetFragment.binding.errorText.setVisibility(View.GONE);
    }
}
