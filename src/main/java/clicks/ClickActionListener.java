package clicks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A click picked by id. 10: a tap on the form outside its fields hides the keyboard.
 */
public final class ClickActionListener implements View.OnClickListener {
    public final int id;

    public ClickActionListener(int id) {
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
