/*
 * Toolbar that pads itself only for the top system inset, such as the status bar, and ignores side
 * and bottom insets.
 */
package com.alvera.app.scaffold.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;

public class FixedToolbar extends Toolbar {
    public FixedToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Keeps only the top system window inset.
    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        WindowInsetsCompat compat = WindowInsetsCompat.toWindowInsetsCompat(insets, null);
        // For insets of left 0, top 72, right 0 and bottom 48 px, the toolbar receives 0, 72, 0,
        // 0.
        compat = compat.replaceSystemWindowInsets(0, compat.getSystemWindowInsetTop(), 0, 0);
        return super.onApplyWindowInsets(compat.toWindowInsets());
    }

    public FixedToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
