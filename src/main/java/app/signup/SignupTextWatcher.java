/*
 * Copies the typed email into SignupFragment's email field on every change and hides the error
 * text, so a shown error disappears once the user edits.
 */
package app.signup;

import android.view.View;

import app.download.SimpleTextWatcher;

import com.alvera.app.scaffold.ui.login.signup.SignupFragment;

public final class SignupTextWatcher extends SimpleTextWatcher {

    public final SignupFragment fragment;

    public SignupTextWatcher(SignupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        fragment.email = str;
        // GONE also frees the error text's layout space.
        fragment.binding.errorText.setVisibility(View.GONE);
    }
}
