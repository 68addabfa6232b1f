package com.alvera.app.scaffold.ui.community.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the navigation panel's hide animation by removing the panel from layout.
 */
public final class CommunityDetailActivity$NavigationHideListener extends AnimatorListenerAdapter {
    public final CommunityDetailActivity activity;

    public CommunityDetailActivity$NavigationHideListener(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE is applied after the animation ends, so the animation stays visible while it runs.
        activity.navigationLayout.setVisibility(View.GONE);
    }
}
