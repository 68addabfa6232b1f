package player;

import android.view.View;

import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;

/**
 * Clicks on the landscape player: 0 pauses, 1 shows or hides the controls, 2 plays.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final VideoPlayLandscapeActivity activity;
    public final int id;

    public PlayerClickListener(VideoPlayLandscapeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                activity.player.pause();
                break;
            case 1:
                VideoPlayLandscapeActivity.setControlsVisible(activity, false);
                break;
            default:
                activity.player.play();
                break;
        }
    }
}
