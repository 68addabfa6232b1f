/*
 * Touch handler for the design detail screen: a finger-down makes the activity's bottom layout
 * visible and animates its vertical offset back to zero.
 */
package app.design;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.capp.R;

public final class DesignBottomTouchListener implements View.OnTouchListener {
    public final DesignDetailActivity activity;

    public DesignBottomTouchListener(DesignDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        DesignDetailActivity activity = this.activity;
        // The bottom layout reappears and slides back to its resting position on the first touch.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ConstraintLayout bottomLayout = activity.findViewById(R.id.design_detail_bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{0f}).start();
        }
        // Returning true for every action, not just ACTION_DOWN, consumes the whole gesture, so
        // the touched view never handles these events itself.
        return true;
    }

}
