package app.download;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher for those that only follow onTextChanged.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
