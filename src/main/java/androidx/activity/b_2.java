package androidx.activity;

import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;

/**
 * A delayed action picked by id; target is the screen it acts on.
 */
public final class b_2 implements Runnable {
    public final Object target;
    public final int id;

    public b_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 9:
                // The video's first frames are on screen.
                ((VideoDetailPlayFragment) target).onPlaceholderShown();
                break;
            case 14:
                // Playing: the landscape player's controls hide.
                VideoPlayLandscapeActivity.setControlsVisible((VideoPlayLandscapeActivity) target, false);
                break;
            default:
                break;
        }
    }
}
