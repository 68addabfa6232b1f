/*
 * Connects an ExoPlayer's playing state to the template fragment's play icon through the
 * fragment's view binding. It keeps no state besides the fragment.
 */
package app.render.ui;

import android.view.View;

import com.alvera.app.scaffold.ui.render.template.TemplateSelectFragment;
import com.google.android.exoplayer2.Player;


public final class PlayerStateListener implements Player.Listener {

    public final TemplateSelectFragment fragment;

    public PlayerStateListener(TemplateSelectFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
        // The icon shows only while the player is not playing.
        if (isPlaying) {
            // GONE also removes the icon from layout instead of only hiding it.
            this.fragment.binding.playIcon.setVisibility(View.GONE);
        } else {
            this.fragment.binding.playIcon.setVisibility(View.VISIBLE);
        }
    }

}
