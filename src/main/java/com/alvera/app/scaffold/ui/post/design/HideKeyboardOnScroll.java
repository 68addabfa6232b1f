/*
 * Hides the soft keyboard and clears focus when a RecyclerView's scroll state changes while the
 * given EditText has focus.
 */
package com.alvera.app.scaffold.ui.post.design;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

public final class HideKeyboardOnScroll extends RecyclerView.OnScrollListener {

    public final EditText text;
    public final InputMethodManager inputMethodManager;

    public HideKeyboardOnScroll(EditText text, InputMethodManager manager) {
        this.text = text;
        this.inputMethodManager = manager;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        View view = text;
        // Every scroll state change reaches this check, including settling and idle. Because focus
        // is cleared the first time, later state changes in the same gesture do nothing.
        if (view.hasFocus()) {
            /*
             * 如果用户想滑动界面的时候收起键盘，调用此方法
             */
            view.clearFocus();
            IBinder windowToken = view.getWindowToken();
            // Flags 0 hides the keyboard without the implicit-only restriction.
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }

    }

}
