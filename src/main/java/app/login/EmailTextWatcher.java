/*
 * Keeps LoginFragment.email in step with the e-mail field. On every text change it stores the text
 * and has the fragment update its next button from it. It also hides any error text being shown.
 */
package app.login;

import android.view.View;

import app.download.SimpleTextWatcher;

import com.alvera.app.scaffold.ui.login.LoginFragment;

public final class EmailTextWatcher extends SimpleTextWatcher {

    public final LoginFragment fragment;

    public EmailTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        String text = sequence.toString();
        LoginFragment loginFragment = this.fragment;
        loginFragment.email = text;
        loginFragment.updateNextButton(loginFragment.email);
        loginFragment.binding.errorText.setVisibility(View.GONE);
    }
}
