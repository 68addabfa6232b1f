/*
 * Frame that stores the latest system insets and lays itself out again when they change. On the
 * WindowInsets path it consumes the insets itself and hands the stored copy to each visible child
 * while measuring. On the legacy Rect path it only records the insets and requests a layout.
 */
package com.alvera.app.scaffold.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import java.util.Objects;

public class WindowInsetsFrameLayout extends FrameLayout {
    public WindowInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Holds either a WindowInsets or a Rect, depending on which callback ran last.
     */
    public Object lastInsets;

    @Override
    @TargetApi(20)
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Equal insets skip requestLayout, so delivering the same values again causes no extra
        // layout pass.
        if (!Objects.equals(lastInsets, insets)) {
            lastInsets = insets;
            requestLayout();
        }
        // The insets are returned consumed, so children get them from onMeasure rather than from
        // the regular dispatch.
        return insets.consumeSystemWindowInsets();
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        if (!Objects.equals(lastInsets, insets)) {
            // Copies the values into a Rect of its own, reusing the stored one when there is
            // already one.
            if (!(lastInsets instanceof Rect)) {
                lastInsets = new Rect(insets);
            } else {
                ((Rect) lastInsets).set(insets);
            }
            requestLayout();
        }
        // Returning true reports the insets as handled.
        return true;
    }

    // Passes stored WindowInsets on to every visible child before measuring.
    @SuppressLint("DrawAllocation")
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A stored Rect is not passed down, so children are then measured without it.
        if (lastInsets instanceof WindowInsets) {
            WindowInsets windowInsets = (WindowInsets) lastInsets;
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() != View.GONE) {
                    child.dispatchApplyWindowInsets(windowInsets);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
