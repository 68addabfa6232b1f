/*
 * Holds typed references to every view of the video detail screen. These cover the player with its
 * play, loading and full-screen controls, the author row, the like, collect and comment counters,
 * the comment entry and input with its send control, and a nested comment list binding. All
 * references arrive through the constructor and are stored unchanged, and the class does no lookup
 * itself. getRoot returns the first constructor argument.
 */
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

public final class VideoDetailBinding implements ViewBinding {
  /**
   * rootView is what getRoot returns. It is a separate field from rootLayout, even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView collectCount;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final LinearLayout collectLayout;

  @NonNull
  public final TextView commentCount;

  /**
   * commentCover is typed as a plain View, so using anything beyond View methods on it needs a
   * cast.
   */
  @NonNull
  public final View commentCover;

  @NonNull
  public final TextView commentEntry;

  /**
   * commentInput is the only EditText in this binding, and so the only editable text field it
   * exposes.
   */
  @NonNull
  public final EditText commentInput;

  @NonNull
  public final LinearLayout commentInputLayout;

  @NonNull
  public final LinearLayout commentLayout;

  @NonNull
  public final CommentListBinding commentList;

  /**
   * The send control is held as a FrameLayout. Its progress bar and text are separate fields, so
   * any switching between them is done by whoever uses this binding.
   */
  @NonNull
  public final FrameLayout commentSend;

  @NonNull
  public final ProgressBar commentSendProgress;

  @NonNull
  public final TextView commentSendText;

  @NonNull
  public final TextView contentDesc;

  @NonNull
  public final TextView followButton;

  @NonNull
  public final ImageView fullScreen;

  /**
   * rootLayout and rootView are distinct fields of the same type, and getRoot never returns
   * rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final LinearLayout likeLayout;

  @NonNull
  public final ImageView play;

  /**
   * playLoading, progress and commentSendProgress are three separate ProgressBar fields, so
   * setting one leaves the other two unchanged.
   */
  @NonNull
  public final ProgressBar playLoading;

  /**
   * The binding only holds the StyledPlayerView. Attaching a player to it is left to the code
   * using the binding.
   */
  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout rankingEntry;

  @NonNull
  public final ImageView share;

  @NonNull
  public final FlexboxLayout topLayout;

  @NonNull
  public final LinearLayout userLayout;

  public VideoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView authorName,
      @NonNull ImageView avatar, @NonNull ImageView back,
      @NonNull LinearLayout bottomLayout, @NonNull TextView collectCount,
      @NonNull ImageView collectIcon, @NonNull LinearLayout collectLayout,
      @NonNull TextView commentCount, @NonNull View commentCover,
      @NonNull TextView commentEntry, @NonNull EditText commentInput,
      @NonNull LinearLayout commentInputLayout, @NonNull LinearLayout commentLayout,
      @NonNull CommentListBinding commentList, @NonNull FrameLayout commentSend,
      @NonNull ProgressBar commentSendProgress, @NonNull TextView commentSendText,
      @NonNull TextView contentDesc, @NonNull TextView followButton,
      @NonNull ImageView fullScreen, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView likeCount, @NonNull ImageView likeIcon,
      @NonNull LinearLayout likeLayout, @NonNull ImageView play,
      @NonNull ProgressBar playLoading, @NonNull StyledPlayerView player,
      @NonNull ProgressBar progress, @NonNull LinearLayout rankingEntry,
      @NonNull ImageView share, @NonNull FlexboxLayout topLayout,
      @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.avatar = avatar;
    this.back = back;
    this.bottomLayout = bottomLayout;
    this.collectCount = collectCount;
    this.collectIcon = collectIcon;
    this.collectLayout = collectLayout;
    this.commentCount = commentCount;
    this.commentCover = commentCover;
    this.commentEntry = commentEntry;
    this.commentInput = commentInput;
    this.commentInputLayout = commentInputLayout;
    this.commentLayout = commentLayout;
    // commentList is a binding object, not a view, and its views are reached through it.
    this.commentList = commentList;
    this.commentSend = commentSend;
    this.commentSendProgress = commentSendProgress;
    this.commentSendText = commentSendText;
    this.contentDesc = contentDesc;
    this.followButton = followButton;
    this.fullScreen = fullScreen;
    this.rootLayout = rootLayout;
    this.likeCount = likeCount;
    this.likeIcon = likeIcon;
    this.likeLayout = likeLayout;
    this.play = play;
    this.playLoading = playLoading;
    this.player = player;
    this.progress = progress;
    this.rankingEntry = rankingEntry;
    this.share = share;
    this.topLayout = topLayout;
    this.userLayout = userLayout;
  }

  /**
   * Returns the stored reference directly, so callers receive the same object on every call.
   */
  @Override
  @NonNull
  public View getRoot() {
    // The constraint layout passed first is the root handed to callers, not rootLayout.
    return rootView;
  }
}
