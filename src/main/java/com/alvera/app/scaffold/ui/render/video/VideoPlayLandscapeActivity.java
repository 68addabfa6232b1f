package com.alvera.app.scaffold.ui.render.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.ui.DelayedScreenAction;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.download.ResourceUtils;
import app.binding.ProfileBinding;
import app.base.BaseToolbarActivity;
import app.base.NavigationClickListener;
import app.splash.ClickListener;
import player.PlayerClickListener;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Fullscreen player for the "videoUrl" extra with the "title" extra in the toolbar. CancelAdapt
 * opts this screen out of AndroidAutoSize density adaptation.
 */
public class VideoPlayLandscapeActivity extends BaseToolbarActivity implements CancelAdapt {

    public ExoPlayer player;
    public ProfileBinding binding;

    // Toggles the toolbar and bottom bar; shows them unconditionally when visible is true.
    public static void setControlsVisible(final VideoPlayLandscapeActivity activity, final boolean visible) {
        // Only INVISIBLE counts as hidden, so a toolbar in any other state is hidden by a toggle
        // unless visible is true.
        if (activity.binding.toolbar.getVisibility() == View.INVISIBLE || visible) {
            activity.binding.toolbar.setVisibility(View.VISIBLE);
            ((ConstraintLayout)activity.binding.bottom).setVisibility(View.VISIBLE);
        }
        else {
            activity.binding.toolbar.setVisibility(View.INVISIBLE);
            ((ConstraintLayout)activity.binding.bottom).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which hides the status bar for this
        // window.
        this.getWindow().setFlags(1024, 1024);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The player is null if initContent threw before building it.
        if (this.player != null) {
            this.player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.player.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This plays on every resume, so a video the user paused starts again after returning to
        // the screen.
        this.player.play();
    }

    @Override
    public final int getNavigationIcon() {
        return R.drawable.ic_back_white;
    }

    @Override
    public final void initContent(final Bundle savedInstanceState) {
        final String videoUrl = this.getIntent().getStringExtra("videoUrl");
        final String title = this.getIntent().getStringExtra("title");
        final View inflate = this.getLayoutInflater().inflate(R.layout.activity_video_play_landscape, null, false);
        // n always holds the ID of the view being looked up, so the exception below names the
        // first missing view. Keep each assignment before its lookup.
        int n = R.id.bottom;
        final ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(inflate, R.id.bottom);
        if (constraintLayout != null) {
            n = R.id.duration;
            final TextView textView = (TextView)ViewBindings.findChildViewById(inflate, R.id.duration);
            if (textView != null) {
                n = R.id.play;
                final ImageView imageView = (ImageView)ViewBindings.findChildViewById(inflate, R.id.play);
                if (imageView != null) {
                    n = R.id.play_icon;
                    final ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(inflate, R.id.play_icon);
                    if (imageView2 != null) {
                        n = R.id.play_loading;
                        final ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(inflate, R.id.play_loading);
                        if (progressBar != null) {
                            n = R.id.player;
                            final StyledPlayerView styledPlayerView = (StyledPlayerView)ViewBindings.findChildViewById(inflate, R.id.player);
                            if (styledPlayerView != null) {
                                n = R.id.progress;
                                final ProgressBar progressBar2 = (ProgressBar)ViewBindings.findChildViewById(inflate, R.id.progress);
                                if (progressBar2 != null) {
                                    n = R.id.toolbar;
                                    final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(inflate, R.id.toolbar);
                                    if (toolbar != null) {
                                        n = R.id.toolbar_title;
                                        final TextView textView2 = (TextView)ViewBindings.findChildViewById(inflate, R.id.toolbar_title);
                                        if (textView2 != null) {
                                            n = R.id.total;
                                            final TextView textView3 = (TextView)ViewBindings.findChildViewById(inflate, R.id.total);
                                            if (textView3 != null) {
                                                // The binding is assigned before the player listener
                                                // is attached, because every callback reads views
                                                // through it.
                                                this.setContentView((this.binding = new ProfileBinding((ConstraintLayout)inflate, constraintLayout, textView, imageView, imageView2, progressBar, styledPlayerView, progressBar2, toolbar, textView2, textView3)).getRoot());
                                                this.binding.toolbarTitle.setText(title);
                                                this.player = new ExoPlayer.Builder(this).build();
                                                ((StyledPlayerView)this.binding.player).setKeepScreenOn(true);
                                                ((StyledPlayerView)this.binding.player).setPlayer(this.player);
                                                final MediaItem fromUri = MediaItem.fromUri(videoUrl);
                                                this.player.setMediaItem(fromUri);
                                                // The loading spinner is shown right after prepare
                                                // and stays until onPlaybackStateChanged reports a
                                                // state other than buffering.
                                                this.player.prepare();
                                                // 2 is Player.REPEAT_MODE_ALL, so the single item
                                                // loops instead of ending.
                                                this.player.setRepeatMode(2);
                                                ((ProgressBar)this.binding.playLoading).setVisibility(View.VISIBLE);
                                                this.player.addListener(new Player.Listener() {
                                                    @Override
                                                    public void onIsPlayingChanged(final boolean isPlaying) {
                                                        if (isPlaying) {
                                                            ((StyledPlayerView)VideoPlayLandscapeActivity.this.binding.player).postDelayed(new DelayedScreenAction(VideoPlayLandscapeActivity.this, 14), 100L);
                                                            VideoPlayLandscapeActivity.this.binding.play.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_pause));
                                                            VideoPlayLandscapeActivity.this.binding.playIcon.setVisibility(View.GONE);
                                                            ((ProgressBar)VideoPlayLandscapeActivity.this.binding.playLoading).setVisibility(View.GONE);
                                                            // The click handlers on the play button and the
                                                            // player view are replaced on every play/pause
                                                            // transition, so each tap acts on the current state.
                                                            VideoPlayLandscapeActivity.this.binding.play.setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 0));
                                                            ((StyledPlayerView)VideoPlayLandscapeActivity.this.binding.player).setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 1));
                                                        }
                                                        else {
                                                            VideoPlayLandscapeActivity.this.binding.play.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_play));
                                                            VideoPlayLandscapeActivity.this.binding.playIcon.setVisibility(View.VISIBLE);
                                                            VideoPlayLandscapeActivity.this.binding.play.setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 2));
                                                            ((StyledPlayerView)VideoPlayLandscapeActivity.this.binding.player).setOnClickListener(new NavigationClickListener(17));
                                                            // When playback stops, the controls are forced
                                                            // visible so the user can reach the play button.
                                                            setControlsVisible(VideoPlayLandscapeActivity.this, true);
                                                        }
                                                    }

                                                    @Override
                                                    public void onPlaybackStateChanged(final int n) {
                                                        // 2 is Player.STATE_BUFFERING; idle, ready and ended
                                                        // all hide the spinner.
                                                        if (n == 2) {
                                                            ((ProgressBar)VideoPlayLandscapeActivity.this.binding.playLoading).setVisibility(View.VISIBLE);
                                                        }
                                                        else {
                                                            ((ProgressBar)VideoPlayLandscapeActivity.this.binding.playLoading).setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                this.binding.playIcon.setOnClickListener(new ClickListener(this, 12));
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; n is that view's ID.
        final String resourceName = inflate.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
