/*
 * Shows a PasswordInput's toggle view only while the field has text, and copies the text into
 * inputContent on each change.
 */
package app.dialog;

import android.text.InputType;
import android.view.View;

import app.community.detail.ClickHandler;
import app.download.SimpleTextWatcher;

import com.alvera.app.scaffold.view.PasswordInput;

public final class PasswordTextWatcher extends SimpleTextWatcher {

    public final PasswordInput input;

    public PasswordTextWatcher(PasswordInput passwordInput) {
        this.input = passwordInput;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() <= 0) {
            // Empty text hides the toggle and removes its listener, so it cannot be clicked while
            // hidden.
            input.toggleView.setVisibility(View.INVISIBLE);
            input.toggleView.setOnClickListener(null);
        } else {
            input.toggleView.setVisibility(View.VISIBLE);
            // A fresh ClickHandler is attached on each non-empty change. It carries
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, which is 0x1 | 0x80 = 0x81, along
            // with this watcher.
            input.toggleView.setOnClickListener(new ClickHandler(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 5, this));
        }
        input.inputContent = s.toString();
    }
}
