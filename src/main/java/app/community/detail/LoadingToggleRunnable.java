package app.community.detail;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

/**
 * Runnable that toggles the loading indicator. Action 0 hides it and any other value shows it.
 */
public final class LoadingToggleRunnable implements Runnable {
    public final int action;
    public final CommunityDetailActivity activity;

    public LoadingToggleRunnable(CommunityDetailActivity activity, int actionType) {
        action = actionType;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int actionType = this.action;
        CommunityDetailActivity activity = this.activity;
        switch (actionType) {
            case 0:
                {
                    activity.setLoadingVisible(false);
                    return;
                }
            default:
                {
                    activity.setLoadingVisible(true);
                    return;
                }
        }
    }
}
