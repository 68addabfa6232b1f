/*
 * Turns a click on one of the video player screen's views into an action on the hosting
 * VideoPlayActivity. There is one listener instance per action, chosen by its id. Each click reads
 * activity.player anew, so the activity must have its player set before the first click arrives.
 */
package actions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvera.app.scaffold.ui.render.video.VideoPlayActivity;

/**
 * Video player clicks. 0: the picture pauses or resumes. 1: the play button plays. 2: download,
 * asking for the storage permission first when it is missing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final VideoPlayActivity activity;
    /**
     * Only 0 and 1 are matched by value. Every other id, not just 2, falls to the default branch
     * and starts the download flow.
     */
    public final int id;

    public ActionClickListener(VideoPlayActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 0:
                if (activity.player.isPlaying()) {
                    activity.player.pause();
                } else {
                    activity.player.play();
                }
                // This return keeps the toggle from falling through into the download branch
                // below.
                return;
            case 1:
                activity.player.play();
                return;
            default:
                // When the permission is missing, this click asks for it with the activity's
                // request code and does not call downloadVideo itself.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            VideoPlayActivity.STORAGE_PERMISSION_REQUEST);
                } else {
                    activity.downloadVideo();
                }
        }
    }
}
