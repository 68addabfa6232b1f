/*
 * Plays one video, taken as a URL from the launching intent, in a fullscreen looping ExoPlayer,
 * with a toolbar and a bottom bar laid over it. initContent inflates the layout, checks every
 * required child view, builds the binding and the player, then attaches a listener that swaps
 * icons, click handlers and the loading spinner as playback starts, stops or buffers. The player
 * and binding fields are shared by that listener, the static visibility helper and the lifecycle
 * callbacks. onPause and onResume dereference the player, so initContent must have created it
 * before they run.
 */
package com.alvera.app.scaffold.ui.render.video;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import app.binding.ActivityVideoPlayLandscapeBinding;
import app.base.BaseToolbarActivity;
import app.base.NavigationClickListener;
import app.splash.ClickListener;
import player.PlayerClickListener;

import me.jessyan.autosize.internal.CancelAdapt;

/**
 * Implementing CancelAdapt opts this activity out of the AndroidAutoSize library's screen-density
 * adaptation.
 */
public class VideoPlayLandscapeActivity extends BaseToolbarActivity implements CancelAdapt {

    /**
     * Null until initContent builds it, and still null if initContent throws on a missing view;
     * onDestroy releases it.
     */
    public ExoPlayer player;
    /**
     * Assigned in initContent before any listener is registered, so the listener callbacks and
     * setControlsVisible can read it without a null check.
     */
    public ActivityVideoPlayLandscapeBinding binding;

    // Toggles the toolbar and bottom bar; shows them unconditionally when visible is true.
    public static void setControlsVisible(final VideoPlayLandscapeActivity activity, final boolean visible) {
        // Only the toolbar's state is tested and the bottom bar simply follows it. For example,
        // with visible false and the toolbar VISIBLE, both are hidden; called again with false,
        // the toolbar is INVISIBLE, so both are shown. A toolbar that is GONE counts as shown, so
        // it gets hidden.
        if (activity.binding.toolbar.getVisibility() == View.INVISIBLE || visible) {
            activity.binding.toolbar.setVisibility(View.VISIBLE);
            activity.binding.bottom.setVisibility(View.VISIBLE);
        }
        else {
            activity.binding.toolbar.setVisibility(View.INVISIBLE);
            activity.binding.bottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Guards the case where initContent threw before the player was built.
        if (this.player != null) {
            this.player.release();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is in the background; onResume restarts
        // it.
        this.player.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // initContent only prepares the player and never calls play, so this call is also what
        // starts the first playback once the activity is resumed.
        this.player.play();
    }

    @Override
    public final int getNavigationIcon() {
        // Supplies the back arrow that the base toolbar activity shows as its navigation icon.
        return R.drawable.ic_back_white;
    }

    @Override
    public final void initContent(final Bundle savedInstanceState) {
        final String videoUrl = this.getIntent().getStringExtra("videoUrl");
        final String title = this.getIntent().getStringExtra("title");
        // Inflated with no parent and without attaching; setContentView attaches the root view
        // later.
        final View view = this.getLayoutInflater().inflate(R.layout.activity_video_play_landscape, null, false);
        // missingId always holds the ID of the view being looked up, so the exception below names the
        // first missing view. Keep each assignment before its lookup.
        int missingId = R.id.bottom;
        final ConstraintLayout bottom = (ConstraintLayout)ViewBindings.findChildViewById(view, R.id.bottom);
        if (bottom != null) {
            missingId = R.id.duration;
            final TextView duration = (TextView)ViewBindings.findChildViewById(view, R.id.duration);
            if (duration != null) {
                missingId = R.id.play;
                final ImageView play = (ImageView)ViewBindings.findChildViewById(view, R.id.play);
                if (play != null) {
                    missingId = R.id.play_icon;
                    final ImageView playIcon = (ImageView)ViewBindings.findChildViewById(view, R.id.play_icon);
                    if (playIcon != null) {
                        missingId = R.id.play_loading;
                        final ProgressBar playLoading = (ProgressBar)ViewBindings.findChildViewById(view, R.id.play_loading);
                        if (playLoading != null) {
                            missingId = R.id.player;
                            final StyledPlayerView playerView = (StyledPlayerView)ViewBindings.findChildViewById(view, R.id.player);
                            if (playerView != null) {
                                missingId = R.id.progress;
                                final ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(view, R.id.progress);
                                if (progress != null) {
                                    missingId = R.id.toolbar;
                                    final Toolbar toolbar = (Toolbar)ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        missingId = R.id.toolbar_title;
                                        final TextView toolbarTitle = (TextView)ViewBindings.findChildViewById(view, R.id.toolbar_title);
                                        if (toolbarTitle != null) {
                                            missingId = R.id.total;
                                            final TextView total = (TextView)ViewBindings.findChildViewById(view, R.id.total);
                                            if (total != null) {
                                                // This point is reached only when all ten lookups
                                                // succeeded, so every view handed to the binding is
                                                // non-null. The assignment inside the expression
                                                // stores the binding before its root becomes the
                                                // content view.
                                                this.setContentView((this.binding = new ActivityVideoPlayLandscapeBinding((ConstraintLayout)view, bottom, duration, play, playIcon, playLoading, playerView, progress, toolbar, toolbarTitle, total)).getRoot());
                                                this.binding.toolbarTitle.setText(title);
                                                // Built after the binding exists because setPlayer
                                                // and the listener both use binding views.
                                                this.player = new ExoPlayer.Builder(this).build();
                                                this.binding.player.setKeepScreenOn(true);
                                                this.binding.player.setPlayer(this.player);
                                                // Order matters: the media item must be set before
                                                // prepare loads it.
                                                final MediaItem mediaItem = MediaItem.fromUri(videoUrl);
                                                this.player.setMediaItem(mediaItem);
                                                this.player.prepare();
                                                // The single item loops instead of ending.
                                                this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                                                // The spinner stays up until playback starts or the
                                                // state leaves buffering, and the listener below
                                                // hides it in either case.
                                                this.binding.playLoading.setVisibility(View.VISIBLE);
                                                // Each time the playing flag flips, this callback
                                                // replaces the click handlers on the play button and
                                                // the player view, so a tap does something different
                                                // while playing than while paused.
                                                this.player.addListener(new Player.Listener() {
                                                    @Override
                                                    public void onIsPlayingChanged(final boolean isPlaying) {
                                                        if (isPlaying) {
                                                            // A screen action is scheduled 100 ms later on the
                                                            // player view's message queue, but only when
                                                            // playback has begun.
                                                            VideoPlayLandscapeActivity.this.binding.player.postDelayed(new DelayedScreenAction(VideoPlayLandscapeActivity.this, 14), 100L);
                                                            VideoPlayLandscapeActivity.this.binding.play.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_pause));
                                                            VideoPlayLandscapeActivity.this.binding.playIcon.setVisibility(View.GONE);
                                                            VideoPlayLandscapeActivity.this.binding.playLoading.setVisibility(View.GONE);
                                                            // The integer argument differs by state: 0 and 1 are
                                                            // used while playing, and 2 while stopped.
                                                            VideoPlayLandscapeActivity.this.binding.play.setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 0));
                                                            VideoPlayLandscapeActivity.this.binding.player.setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 1));
                                                        }
                                                        else {
                                                            VideoPlayLandscapeActivity.this.binding.play.setImageDrawable(ResourceUtils.resolveDrawable(R.drawable.ic_play));
                                                            VideoPlayLandscapeActivity.this.binding.playIcon.setVisibility(View.VISIBLE);
                                                            VideoPlayLandscapeActivity.this.binding.play.setOnClickListener(new PlayerClickListener(VideoPlayLandscapeActivity.this, 2));
                                                            VideoPlayLandscapeActivity.this.binding.player.setOnClickListener(new NavigationClickListener(17));
                                                            // When playback stops, the controls are forced
                                                            // visible rather than toggled, so the play button
                                                            // can be reached even if they had been hidden.
                                                            setControlsVisible(VideoPlayLandscapeActivity.this, true);
                                                        }
                                                    }

                                                    @Override
                                                    public void onPlaybackStateChanged(final int state) {
                                                        // Only STATE_BUFFERING shows the spinner; IDLE,
                                                        // READY and ENDED all hide it, including the
                                                        // buffering that happens on each loop.
                                                        if (state == Player.STATE_BUFFERING) {
                                                            VideoPlayLandscapeActivity.this.binding.playLoading.setVisibility(View.VISIBLE);
                                                        }
                                                        else {
                                                            VideoPlayLandscapeActivity.this.binding.playLoading.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                // Unlike the play button and player view, this
                                                // handler is set once and not swapped by the
                                                // listener.
                                                this.binding.playIcon.setOnClickListener(new ClickListener(this, 12));
                                                // Returning here skips the exception, which is
                                                // thrown only when a lookup failed.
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
        // Reached only when a lookup returned null; missingId is that view's ID.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
