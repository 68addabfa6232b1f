package com.alvera.app.scaffold.ui;

import android.view.View;

import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;
import com.alvera.app.scaffold.ui.me.MeFragment;

/**
 * A delayed action picked by id; target is the screen it acts on.
 */
public final class DelayedScreenAction implements Runnable {
    public final Object target;
    public final int id;

    public DelayedScreenAction(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 12: {
                // The challenge tip of the post form goes away after a few seconds.
                PostEditFragment fragment = (PostEditFragment) target;
                if (fragment.binding != null) {
                    fragment.binding.challengeTip.setVisibility(View.GONE);
                }
                break;
            }
            case 15: {
                // After a logout the home screen returns to its first tab and hides the unread dot.
                TabActivity activity = (TabActivity) target;
                activity.binding.tabBar.setCurrentTab(0);
                activity.onTabChanged(0);
                activity.binding.unreadBadge.setVisibility(View.INVISIBLE);
                break;
            }
            case 9:
                // The video's first frames are on screen.
                ((VideoDetailPlayFragment) target).onPlaceholderShown();
                break;
            case 14:
                // Playing: the landscape player's controls hide.
                VideoPlayLandscapeActivity.setControlsVisible((VideoPlayLandscapeActivity) target, false);
                break;
            case 11:
                // The Me page loads the user again after a login.
                ((MeFragment) target).presenter.refresh();
                break;
            default:
                break;
        }
    }
}
