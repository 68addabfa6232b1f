/*
 * Plays a looping video from the URL passed in the launching intent, and offers a share menu item
 * and a download button. initContent inflates the layout, binds its child views, and builds an
 * ExoPlayer whose listener switches the play button and loading spinner. onResume and onPause
 * start and pause that player, and onDestroy releases it. The share item forwards the video URL
 * and several intent extras to ShareActivity. downloadVideo runs from the permission result once
 * write-external-storage is granted, and reports progress, failure and the saved path through the
 * same binding.
 */
package com.alvera.app.scaffold.ui.render.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import actions.ActionClickListener;
import app.base.BaseToolbarActivity;
import app.binding.ActivityVideoDetailBinding;
import app.detail.TitleClickListener;
import app.download.FormatUtils;
import app.download.MediaDownloader;
import androidx.viewbinding.ViewBindings;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.util.Objects;

public class VideoPlayActivity extends BaseToolbarActivity {

    /**
     * Request code checked in onRequestPermissionsResult; results that carry any other code are
     * ignored.
     */
    public static final int STORAGE_PERMISSION_REQUEST = 0;
    /**
     * Assigned only in initContent, and only after every required child view was found; the player
     * listener and downloadVideo read their views through it.
     */
    public ActivityVideoDetailBinding binding;
    /**
     * Created and prepared in initContent, then played, paused and released by the lifecycle
     * callbacks below.
     */
    public ExoPlayer player;
    /**
     * Read from the "videoUrl" extra and used for the media item, the share bundle, the snapshot
     * URL and the download.
     */
    public String videoUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks the system to lay out the content as if the status bar were hidden, so the view can
        // draw beneath it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_white, menu);
        // Returning true makes the inflated share menu visible.
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's resources; the null check skips the release when
        // initContent never built a player.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; every other item falls through to the base class.
        if (item.getItemId() == R.id.action_share) {
            String url = videoUrl;
            // The design id, resolution type and title come from the launching intent unchanged
            // and are passed on under the same keys.
            String id = getIntent().getStringExtra("obsDesignId");
            String resolutionType = getIntent().getStringExtra("resolutionType");
            String title = getIntent().getStringExtra("title");

            // Derived from the video URL by FormatUtils and sent as the share image.
            String imageUrl = FormatUtils.buildVideoSnapshotUrl(videoUrl);
            Intent i = new Intent(VideoPlayActivity.this, ShareActivity.class);
            Bundle bundle = new Bundle();

            bundle.putString("url", url);
            bundle.putString("obsDesignId", id);
            bundle.putBoolean("isVideo", true);
            bundle.putString("title", title);
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("resolutionType", resolutionType);
            // Explicitly stores a null event name under this key.
            bundle.putString("shareEventName", null);

            i.putExtras(bundle);

            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            // Logs the click and fires the share event after ShareActivity is started; returning
            // true marks the item as consumed.
            App.instance.logClick("share", null);
            App.instance.eventRepository.fireEvent(EventRepository.EventType.SHARE_PROJECT_APP);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        player.pause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Proceeds only when the first permission in the result is write-external-storage and it
        // was granted; the length checks reject the empty arrays that a cancelled request
        // delivers.
        if (requestCode == STORAGE_PERMISSION_REQUEST
                && permissions.length > 0 && grantResults.length > 0
                && Objects.equals(permissions[0], Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            downloadVideo();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Starts or resumes playback whenever the activity comes to the foreground, which pairs
        // with the pause in onPause.
        player.play();
    }

    @Override
    public final int getNavigationIcon() {
        return R.drawable.ic_back_white;
    }

    @Override
    public final void initContent(Bundle savedInstanceState) {
        // Read first, because the media item below is built from it.
        videoUrl = getIntent().getStringExtra("videoUrl");

        // Inflated without a parent; the root is cast to ConstraintLayout when the binding is
        // built.
        View view = getLayoutInflater().inflate(R.layout.activity_video_detail, null, false);
        // id of the view being looked up, reported if it is missing
        int id = R.id.download;
        // Each required child is looked up in turn, and id is moved forward before each lookup, so
        // a failure leaves id naming the first missing view; for example, if the play button is
        // absent, id is R.id.play when the checks fall through.
        TextView downloadButton = (TextView) ViewBindings.findChildViewById(view, R.id.download);
        if (downloadButton != null) {
            id = R.id.download_progress;
            ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.download_progress);
            if (downloadProgress != null) {
                id = R.id.duration;
                TextView duration = (TextView) ViewBindings.findChildViewById(view, R.id.duration);
                if (duration != null) {
                    id = R.id.play;
                    ImageView playButton = (ImageView) ViewBindings.findChildViewById(view, R.id.play);
                    if (playButton != null) {
                        id = R.id.play_loading;
                        ProgressBar playLoading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.play_loading);
                        if (playLoading != null) {
                            id = R.id.player;
                            StyledPlayerView playerView = (StyledPlayerView) ViewBindings.findChildViewById(view, R.id.player);
                            if (playerView != null) {
                                id = R.id.progress;
                                ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                                if (progress != null) {
                                    id = R.id.toolbar;
                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                    if (toolbar != null) {
                                        // Reached only when all eight views were found.
                                        binding = new ActivityVideoDetailBinding((ConstraintLayout) view, downloadButton,
                                                downloadProgress, duration, playButton, playLoading, playerView, progress,
                                                toolbar);
                                        setContentView(binding.getRoot());

                                        player = new ExoPlayer.Builder(this).build();
                                        binding.player.setKeepScreenOn(true);
                                        // Attaching the player lets the StyledPlayerView render
                                        // its output and show its controls.
                                        binding.player.setPlayer(player);
                                        MediaItem mediaItem = MediaItem.fromUri(videoUrl);
                                        player.setMediaItem(mediaItem);
                                        // prepare starts loading the media, and playback begins
                                        // when onResume calls play; REPEAT_MODE_ALL restarts the
                                        // single item whenever it ends, so the video loops.
                                        player.prepare();
                                        player.setRepeatMode(Player.REPEAT_MODE_ALL);
                                        // The spinner is shown at once, and the listener hides it
                                        // when playback starts or the player leaves buffering.
                                        binding.playLoading.setVisibility(View.VISIBLE);

                                        player.addListener(new Player.Listener() {
                                            @Override
                                            public void onIsPlayingChanged(boolean isPlaying) {
                                                // The super call keeps the interface's default
                                                // behaviour before the views are updated.
                                                Player.Listener.super.onIsPlayingChanged(isPlaying);
                                                if (isPlaying) {
                                                    // hide the play button again after 100ms
                                                    binding.player.postDelayed(() -> {
                                                        binding.playButton.setVisibility(View.GONE);
                                                    }, 100);
                                                    // hide play button and spinner
                                                    binding.playButton.setVisibility(View.GONE);
                                                    binding.playLoading.setVisibility(View.GONE);
                                                } else {
                                                    // show play button when paused
                                                    binding.playButton.setVisibility(View.VISIBLE);
                                                }
                                            }

                                            @Override
                                            public void onPlaybackStateChanged(int state) {
                                                Player.Listener.super.onPlaybackStateChanged(state);
                                                // Any state other than buffering, such as ready,
                                                // ended or idle, hides the spinner.
                                                if (state == Player.STATE_BUFFERING) {
                                                    binding.playLoading.setVisibility(View.VISIBLE);
                                                } else {
                                                    binding.playLoading.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                        // The player surface, the play button and the download
                                        // button share one listener class, told apart by the
                                        // integer passed to it.
                                        binding.player.setOnClickListener(new ActionClickListener(this, 0));
                                        binding.playButton.setOnClickListener(new ActionClickListener(this, 1));

                                        binding.downloadButton.setOnClickListener(new ActionClickListener(this, 2));

                                        String title = getIntent().getStringExtra("title");
                                        // The duration view gets a TitleClickListener that carries
                                        // the intent's title.
                                        binding.duration.setOnClickListener(new TitleClickListener(5, this, title));
                                        // Returning here is the only way to skip the exception
                                        // below.
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last assigned id
        // into a readable name for the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void downloadVideo() {
        // Disabled until the download ends, so a second tap cannot start another download.
        binding.downloadButton.setEnabled(false);
        // Resets the bar so that a value left from an earlier download is not shown.
        binding.downloadProgress.setProgress(0);
        binding.downloadProgress.setVisibility(View.VISIBLE);

        // Both onError and onSuccess re-enable the button and hide the bar, so the screen returns
        // to the state it had before the tap.
        MediaDownloader.downloadMp4(videoUrl, new MediaDownloader.DownloadCallback() {
            @Override
            public void onProgress(int downloadedSize, int totalSize) {
                // Multiplied before dividing so integer division keeps the percentage, e.g. 512 of
                // 2048 bytes gives 51200 / 2048 = 25; in long, so files over 21 MB don't overflow.
                int progress = (int) (downloadedSize * 100L / totalSize);
                binding.downloadProgress.setProgress(progress);
            }

            @Override
            public void onError() {
                // On failure only a short toast is shown, and the user can tap download again.
                Toast.makeText(VideoPlayActivity.this, "download failed", Toast.LENGTH_SHORT).show();
                binding.downloadButton.setEnabled(true);
                binding.downloadProgress.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String path) {
                // The toast shows the path the downloader reports for the saved file.
                Toast.makeText(VideoPlayActivity.this, path, Toast.LENGTH_SHORT).show();
                binding.downloadButton.setEnabled(true);
                binding.downloadProgress.setVisibility(View.GONE);
            }
        });
    }
}
