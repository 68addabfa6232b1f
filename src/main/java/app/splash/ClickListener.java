package app.splash;

import android.view.View;

import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailSectionAdapter;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;

import app.community.detail.CommunityDetailCallbacks;

/**
 * A click handler whose action is picked by id; target is the screen or item it acts on.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int id;

    public ClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 2:
                // The empty view's button of a waterfall list.
                ((BaseWaterFallFragment) target).refresh2();
                break;
            case 3:
                // The comment button under a post opens the comment input.
                ((CommunityDetailCallbacks) ((CommunityDetailSectionAdapter.BottomSection) target).clickListener).activity.showCommentInput(null);
                break;
            case 12:
                ((VideoPlayLandscapeActivity) target).player.play();
                break;
            default:
                break;
        }
    }
}
