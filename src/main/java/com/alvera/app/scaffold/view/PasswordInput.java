/*
 * Compound password field that inflates its layout, masks the inner EditText and attaches a
 * PasswordTextWatcher given this view; toggleView holds the toggle image found in that layout.
 */
package com.alvera.app.scaffold.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.capp.R;

import app.dialog.PasswordTextWatcher;

public class PasswordInput extends ConstraintLayout {
    public EditText passwordEdit;
    public ImageView toggleView;
    /**
     * Starts empty and is the value that getInputContent returns.
     */
    public String inputContent = "";

    public PasswordInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.view_password_input, this);
        passwordEdit = findViewById(R.id.password_edit);
        // The text class with the password variation shows typed characters as dots.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggleView = findViewById(R.id.password_toggle);
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    public String getInputContent() {
        return inputContent;
    }

    public PasswordInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
