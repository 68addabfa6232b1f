/*
 * Reflects ExoPlayer events on the video detail screen. The spinner follows buffering, the play
 * button follows whether playback is running, and the video's shape sets the isLandscape flag that
 * the full-screen click reads.
 */
package app.community.video;

import android.view.View;

import com.alvera.app.scaffold.ui.DelayedScreenAction;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * ExoPlayer listener for VideoDetailPlayFragment.
 */
public final class VideoPlayerListener implements Player.Listener {
    public final VideoDetailPlayFragment fragment;

    public VideoPlayerListener(VideoDetailPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlaybackStateChanged(final int state) {
        if (state == Player.STATE_BUFFERING) {
            fragment.binding.playLoading.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.playLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // The screen action with code 9 runs 100 ms later through the player view's message
            // queue.
            fragment.binding.player.postDelayed(new DelayedScreenAction(fragment, 9), 100L);
            fragment.binding.playLoading.setVisibility(View.GONE);
            fragment.binding.play.setVisibility(View.GONE);
        } else {
            fragment.binding.play.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // A square video, where width equals height, counts as portrait.
        boolean landscape = videoSize.width > videoSize.height;
        fragment.isLandscape = landscape;
    }
}
