/*
 * Holds the landscape video player's views, all passed in by the caller and stored as given. The
 * root is kept private and reachable only through getRoot, which is typed as ConstraintLayout.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * Views of activity_video_play_landscape (the landscape video player).
 */
public final class ActivityVideoPlayLandscapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottom;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ProgressBar playLoading;

  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView total;

  /**
   * Several parameters share a type: duration, toolbarTitle and total are TextViews, play and
   * playIcon are ImageViews, and playLoading and progress are ProgressBars. The argument order
   * alone decides which view lands in which field.
   */
  public ActivityVideoPlayLandscapeBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout bottom,
      @NonNull TextView duration, @NonNull ImageView play, @NonNull ImageView playIcon,
      @NonNull ProgressBar playLoading, @NonNull StyledPlayerView player,
      @NonNull ProgressBar progress, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.duration = duration;
    this.play = play;
    this.playIcon = playIcon;
    this.playLoading = playLoading;
    this.player = player;
    this.progress = progress;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.total = total;
  }

  /**
   * Java allows this covariant return, so callers get the ConstraintLayout without a cast. The
   * interface's View contract still holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
