/*
 * Click handler for the FilterSheet background that slides the sheet's content down by the screen
 * height and hands off to AnimationEndListener, which finishes the activity once the slide ends.
 */
package com.alvera.app.scaffold.view;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.download.FormatUtils;

public final class BackgroundClickListener implements View.OnClickListener {
    public final FilterSheet sheet;
    public final ViewGroup group;

    public BackgroundClickListener(FilterSheet sheet, ViewGroup group) {
        this.sheet = sheet;
        this.group = group;
    }

    @Override
    public final void onClick(View v) {
        // No start value is given, so the animation begins from the current translationY.
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(group, "translationY", FormatUtils.getScreenHeight());
        animator.addListener(new AnimationEndListener(this));
        animator.start();
    }
}
