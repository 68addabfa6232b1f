/*
 * Compound email field that inflates its layout into this ConstraintLayout and attaches an
 * EmailTextWatcher, given this view, to the inner EditText.
 */
package com.alvera.app.scaffold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.capp.R;

import app.download.SimpleTextWatcher;
import app.dialog.EmailTextWatcher;

public class EmailInput extends ConstraintLayout {
    public SimpleTextWatcher changeListener;
    /**
     * Starts empty; getInputContent returns this field, while setInputContent writes to the
     * EditText instead of assigning the field.
     */
    public String inputContent = "";

    public EmailInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_email_input, this);
        EditText emailEdit = findViewById(R.id.email_edit);
        emailEdit.addTextChangedListener(new EmailTextWatcher(this));
    }

    public String getInputContent() {
        return inputContent;
    }

    public void setInputContent(String content) {
        EditText emailEdit = findViewById(R.id.email_edit);
        emailEdit.setText(content);
    }

    public EmailInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
