package ui.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runs one action on the held view, chosen by the action code.
 */
public final class ViewRunnable implements Runnable {
    public final View view;
    public final int action;

    public ViewRunnable(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        // Action 0 shows the soft keyboard for the view. Any other value lays the view out again.
        switch (this.action) {
            case 0:
                ((InputMethodManager) this.view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.view, 0);
                return;
            default:
                this.view.requestLayout();
                return;
        }
    }
}
