package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds every view of the video detail screen: the player, three progress bars and a nested
 * include binding. All 33 fields are set once in the constructor.
 */
public final class VideoDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final ImageView authorView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView collectCountView;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView commentCountView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final VideoIncludeBinding includeBinding;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView likeCountView;

  @NonNull
  public final TextView positionView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView updatedView;

  @NonNull
  public final ImageView replyView;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final StyledPlayerView playerView;

  @NonNull
  public final ProgressBar bufferProgress;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Arguments are positional, and many neighbours share a type (ImageView, TextView, LinearLayout,
   * ProgressBar). Swapping two same-typed arguments still compiles but binds the wrong view to a
   * field, so callers must keep this exact order.
   */
  public VideoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorNameView,
      @NonNull ImageView authorView, @NonNull ImageView backButton,
      @NonNull LinearLayout bottomBar, @NonNull TextView collectCountView,
      @NonNull ImageView collectIcon, @NonNull LinearLayout collectLayout,
      @NonNull TextView commentCountView, @NonNull View divider,
      @NonNull TextView descriptionView, @NonNull EditText commentInput,
      @NonNull LinearLayout commentView, @NonNull LinearLayout inputLayout,
      @NonNull VideoIncludeBinding includeBinding, @NonNull FrameLayout playerContainer,
      @NonNull ProgressBar loadingProgress, @NonNull TextView likeCountView,
      @NonNull TextView positionView, @NonNull TextView titleView,
      @NonNull ImageView likeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView updatedView, @NonNull ImageView replyView,
      @NonNull LinearLayout likeLayout, @NonNull ImageView coverImage,
      @NonNull ProgressBar playProgress, @NonNull StyledPlayerView playerView,
      @NonNull ProgressBar bufferProgress, @NonNull LinearLayout shareLayout,
      @NonNull ImageView shareIcon, @NonNull FlexboxLayout tagsLayout,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.authorNameView = authorNameView;
    this.authorView = authorView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.collectCountView = collectCountView;
    this.collectIcon = collectIcon;
    this.collectLayout = collectLayout;
    this.commentCountView = commentCountView;
    this.divider = divider;
    this.descriptionView = descriptionView;
    this.commentInput = commentInput;
    this.commentView = commentView;
    this.inputLayout = inputLayout;
    // includeBinding is a binding object, not a view, and its views are reached through it.
    this.includeBinding = includeBinding;
    this.playerContainer = playerContainer;
    this.loadingProgress = loadingProgress;
    this.likeCountView = likeCountView;
    this.positionView = positionView;
    this.titleView = titleView;
    this.likeButton = likeButton;
    this.contentLayout = contentLayout;
    this.updatedView = updatedView;
    this.replyView = replyView;
    this.likeLayout = likeLayout;
    this.coverImage = coverImage;
    this.playProgress = playProgress;
    this.playerView = playerView;
    this.bufferProgress = bufferProgress;
    this.shareLayout = shareLayout;
    this.shareIcon = shareIcon;
    this.tagsLayout = tagsLayout;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The constraint layout passed first is the root handed to callers, not contentLayout.
    return rootView;
  }
}
