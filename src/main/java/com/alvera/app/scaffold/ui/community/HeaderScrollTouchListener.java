/*
 * Turns vertical drags into collapsing or expanding of an ad header while one is shown. Each move
 * fades the fragment's adBanner and shifts the list's top margin. The drag state lives on the
 * fragment in lastTouchY, topAlpha and maxScrollDistance, and it carries over between events. The
 * listener always returns false, so the recycler view still receives every touch.
 */
package com.alvera.app.scaffold.ui.community;

import android.view.MotionEvent;
import android.view.View;

import binding.CommunityFragmentBinding;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;

/**
 * CommunityWaterFall OnTouch listener for header scroll.
 *
 */
public final class HeaderScrollTouchListener implements View.OnTouchListener {

    public final CommunityWaterFallFragment fragment;

    public final EnhancedRecyclerView recyclerView;

    public HeaderScrollTouchListener(CommunityWaterFallFragment fragment, EnhancedRecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
    }

    /**
     * OnTouch callback.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // When adShown is false the event passes through with no state change.
        if (fragment.adShown) {
            // Acts only when the list cannot scroll further up, meaning it is at its top, or when
            // the header is not yet fully faded out.
            if (!recyclerView.recyclerView.canScrollVertically(-1) || fragment.topAlpha != 0.0F) {
                // Any action but a move resets lastTouchY, so the next move starts a new
                // drag.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float lastY = fragment.lastTouchY;
                    // lastTouchY 0 means no previous Y, so the first move only records the position.
                    if (lastY == 0.0F) {
                        fragment.lastTouchY = motionEvent.getRawY();
                    } else {
                        float deltaY = lastY - motionEvent.getRawY();
                        fragment.lastTouchY = motionEvent.getRawY();
                        // A drag is scaled against twice the header height minus the status bar.
                        // For example, header 300, status bar 50 and a 25 px upward drag give
                        // 25×2/250 = 0.2, so the alpha drops by 0.2.
                        float progress = deltaY * 2.0F / (fragment.headerHeight - fragment.statusBarHeight);
                        float alpha = fragment.topAlpha -= progress;
                        float distance = fragment.maxScrollDistance;
                        float collapseDistance = fragment.collapseDistance;
                        // The distance moves by progress times collapseDistance, so with
                        // collapseDistance 400 a progress of 0.2 takes 80 px off.
                        float newDistance = fragment.maxScrollDistance = distance - progress * collapseDistance;
                        // The four checks clamp topAlpha to 0..1 and maxScrollDistance to
                        // 0..collapseDistance.
                        if (alpha < 0.0F) {
                            fragment.topAlpha = 0.0F;
                        }
                        if (fragment.topAlpha > 1.0F) {
                            fragment.topAlpha = 1.0F;
                        }
                        if (newDistance > collapseDistance) {
                            fragment.maxScrollDistance = collapseDistance;
                        }
                        if (fragment.maxScrollDistance < 0.0F) {
                            fragment.maxScrollDistance = 0.0F;
                        }
                        ((CommunityFragmentBinding) fragment.binding).adBanner.setAlpha(fragment.topAlpha);
                        // The top margin is the clamped distance plus the toolbar height, so a
                        // fully collapsed header leaves just the toolbar.
                        fragment.setTopMargin((int) (fragment.maxScrollDistance + fragment.toolbarHeight));
                        float currentAlpha = fragment.topAlpha;
                        // While the header is only partly faded, the list is held at position 0 so
                        // that it does not scroll under the moving header.
                        if (currentAlpha > 0.0F && currentAlpha < 1.0F) {
                            recyclerView.recyclerView.scrollToPosition(0);
                        }
                    }
                } else {
                    fragment.lastTouchY = 0.0F;
                }
            }
        }
        // Returning false leaves the event unconsumed, so normal list scrolling still runs.
        return false;
    }

}
