/*
 * Wraps one call to the activity's animateBottomLayout so it can be posted and run later; the
 * action is fixed when the object is built, so each instance always slides the same way.
 */
package app.community.detail;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

/**
 * Runnable that slides the bottom bar. Action 0 hides it and any other value shows it.
 */
public final class BottomBarToggleRunnable implements Runnable {
    public final int action;
    public final CommunityDetailActivity activity;

    public BottomBarToggleRunnable(CommunityDetailActivity activity, int actionType) {
        action = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 maps to false, so an action of 1 and an action of -1 both reach the default
        // branch.
        switch (action) {
            case 0:
                {
                    activity.animateBottomLayout(false);
                    return;
                }
            default:
                {
                    activity.animateBottomLayout(true);
                    return;
                }
        }
    }
}
