/*
 * Serves two layouts with one class. Each of the two public constructors takes one layout's views
 * and hands them to the private constructor, with null for every view of the other layout. root
 * and progress are the only views both layouts supply. shareLayout and designListLayout are copies
 * of the renderingDialog and renderingSuccess references.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import binding.PanelBinding;
import holder.LayoutHolder;

/**
 * One binding class for activity_render_process and activity_video_detail. Fields a layout does
 * not have are null.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Set by both public constructors, unlike the fields below, each of which is filled by only one
   * of them.
   */
  @NonNull
  public final ProgressBar progress;

  public final LinearLayout bottomLayout;

  public final ViewStub checkResult;

  public final FrameLayout frame;

  public final PanelBinding musicList;

  public final TextView nextButton;

  public final LayoutHolder renderingDialog;

  public final PanelBinding renderingSuccess;

  /** Other names the render-process helpers use for renderingDialog and renderingSuccess. */
  public final LayoutHolder shareLayout;

  public final PanelBinding designListLayout;

  public final TextView downloadButton;

  public final ProgressBar downloadProgress;

  public final TextView duration;

  public final ImageView playButton;

  public final ProgressBar playLoading;

  public final StyledPlayerView player;

  public final Toolbar toolbar;

  /**
   * This is the render-process form. Every playback field, from downloadButton through toolbar, is
   * left null.
   */
  public ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull ViewStub checkResult,
      @NonNull FrameLayout frame, @NonNull PanelBinding musicList, @NonNull TextView nextButton,
      @NonNull ProgressBar progress, @NonNull LayoutHolder renderingDialog,
      @NonNull PanelBinding renderingSuccess) {
    // The public order puts progress seventh, but the private constructor takes it second. The
    // arguments are therefore reordered here rather than passed straight through.
    this(rootView, progress, bottomLayout, checkResult, frame, musicList, nextButton,
        renderingDialog, renderingSuccess, null, null, null, null, null, null, null);
  }

  /**
   * This is the video-detail form. bottomLayout through renderingSuccess, and with them both
   * aliases, are left null.
   */
  public ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadButton, @NonNull ProgressBar downloadProgress,
      @NonNull TextView duration, @NonNull ImageView playButton, @NonNull ProgressBar playLoading,
      @NonNull StyledPlayerView player, @NonNull ProgressBar progress, @NonNull Toolbar toolbar) {
    // progress, downloadProgress and playLoading are all ProgressBars. A mix-up in this argument
    // list would compile without error and bind the wrong bar.
    this(rootView, progress, null, null, null, null, null, null, null, downloadButton,
        downloadProgress, duration, playButton, playLoading, player, toolbar);
  }

  private ActivityVideoDetailBinding(ConstraintLayout root, ProgressBar progress,
      LinearLayout bottomLayout, ViewStub checkResult, FrameLayout frame, PanelBinding musicList,
      TextView nextButton, LayoutHolder renderingDialog, PanelBinding renderingSuccess,
      TextView downloadButton, ProgressBar downloadProgress, TextView duration,
      ImageView playButton, ProgressBar playLoading, StyledPlayerView player, Toolbar toolbar) {
    this.root = root;
    this.progress = progress;
    this.bottomLayout = bottomLayout;
    this.checkResult = checkResult;
    this.frame = frame;
    this.musicList = musicList;
    this.nextButton = nextButton;
    this.renderingDialog = renderingDialog;
    this.renderingSuccess = renderingSuccess;
    // The alias takes the same reference as renderingDialog, and both fields are final, so the two
    // names can never point at different objects. The same holds for designListLayout and
    // renderingSuccess on the next line.
    this.shareLayout = renderingDialog;
    this.designListLayout = renderingSuccess;
    this.downloadButton = downloadButton;
    this.downloadProgress = downloadProgress;
    this.duration = duration;
    this.playButton = playButton;
    this.playLoading = playLoading;
    this.player = player;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
