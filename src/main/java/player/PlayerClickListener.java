/*
 * Maps a fixed action code, chosen when the listener is created, to one call on the landscape
 * activity's player or controls.
 */
package player;

import android.view.View;

import com.alvera.app.scaffold.ui.render.video.VideoPlayLandscapeActivity;

/**
 * Clicks on the landscape player: 0 pauses, 1 shows or hides the controls, 2 plays.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final VideoPlayLandscapeActivity activity;
    public final int action;

    public PlayerClickListener(VideoPlayLandscapeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.player.pause();
                break;
            case 1:
                // Passes false, so this action only hides the controls.
                VideoPlayLandscapeActivity.setControlsVisible(activity, false);
                break;
            // Every action other than 0 and 1 lands here and plays.
            default:
                activity.player.play();
                break;
        }
    }
}
