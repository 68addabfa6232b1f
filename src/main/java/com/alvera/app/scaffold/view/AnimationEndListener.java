/*
 * Runs when the FilterSheet slide-out ends: it finishes the sheet activity with result code 0, the
 * value of Activity.RESULT_CANCELED, and replaces its exit transition with a platform fade.
 */
package com.alvera.app.scaffold.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final BackgroundClickListener outer;

    public AnimationEndListener(BackgroundClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        outer.sheet.setResult(0);
        outer.sheet.finish();
        outer.sheet.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
        );
    }
}
