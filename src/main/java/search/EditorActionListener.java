/*
 * Handles the soft keyboard's search action for the design list's search box. When the user
 * presses search, it hides the keyboard and asks the fragment to load its first page again.
 */
package search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alvera.app.scaffold.ui.post.design.DesignListFragment;

/**
 * The keyboard's search key hides the keyboard and loads the design list again for the keyword.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final DesignListFragment fragment;
    public final EditText editText;
    public final InputMethodManager manager;

    public EditorActionListener(DesignListFragment fragment, EditText editText, InputMethodManager manager) {
        this.fragment = fragment;
        this.editText = editText;
        this.manager = manager;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any action other than search returns false, so the text view's default handling still
        // runs.
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // The keyboard is closed through the edit text's window token before the reload starts.
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        fragment.loadPage(true);
        // Returning true marks the action as handled.
        return true;
    }
}
