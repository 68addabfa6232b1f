/*
 * Keeps an EmailInput's clear button in step with its text and copies the text into the input's
 * inputContent field on every change.
 */
package app.dialog;

import android.view.View;

import app.download.SimpleTextWatcher;
import app.splash.ClickListener;

import com.alvera.app.scaffold.view.EmailInput;
import com.alvera.capp.R;

public final class EmailTextWatcher extends SimpleTextWatcher {

    public final EmailInput input;

    public EmailTextWatcher(EmailInput emailInput) {
        this.input = emailInput;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text hides the clear button and drops its listener, so the hidden button cannot
        // react. INVISIBLE keeps its layout space.
        if (s.length() <= 0) {
            input.findViewById(R.id.email_clear).setVisibility(View.INVISIBLE);
            input.findViewById(R.id.email_clear).setOnClickListener(null);
        } else {
            input.findViewById(R.id.email_clear).setVisibility(View.VISIBLE);
            input.findViewById(R.id.email_clear).setOnClickListener(new ClickListener(this, 19));
        }
        // Updated on every change, including when the text becomes empty.
        input.inputContent = s.toString();
    }
}
