package app.dialog;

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
        // The toggle appears only while there is text. Empty input hides it (INVISIBLE) and
        // removes its click listener.
        if (s.length() <= 0) {
            input.toggleView.setVisibility(4);
            input.toggleView.setOnClickListener(null);
        } else {
            input.toggleView.setVisibility(0);
            input.toggleView.setOnClickListener(new ClickHandler(129, 5, this));
        }
        // inputContent tracks every change, including a change to empty.
        input.inputContent = s.toString();
    }
}
