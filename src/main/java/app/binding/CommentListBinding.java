/*
 * Serves three layouts with one class. Each of three public constructors fills its own layout's
 * fields through one private constructor, passing null for the rest. root and avatar are set by
 * all three. followButton and name are set by the second and third forms. Every other field
 * belongs to exactly one form and is null otherwise.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.view.htmltextview.HtmlTextView;

/**
 * One binding class for three layouts: the video comment panel (layout_video_comment_list),
 * item_following and item_community_message. Fields a layout does not have are null.
 */
public final class CommentListBinding extends VideoIncludeBinding {
  @NonNull
  public final ConstraintLayout root;

  public final ImageView avatar;

  public final ImageView close;

  /**
   * close, commentEntry, content, cover, panelLayout and recyclerView are filled only by the panel
   * constructor.
   */
  public final TextView commentEntry;

  public final View content;

  public final View cover;

  public final View panelLayout;

  public final RecyclerView recyclerView;

  public final ImageView diamond;

  /**
   * Shared by the following and message forms. It stays null when the panel constructor is used.
   */
  public final TextView followButton;

  public final TextView followerCount;

  public final TextView name;

  public final TextView profile;

  public final TextView commentButton;

  public final ImageView contentCover;

  public final HtmlTextView replyContent;

  public final HtmlTextView time;

  /**
   * content and panelLayout arrive as ConstraintLayout but are stored as View. Code needing layout
   * methods on them must cast.
   */
  public CommentListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView close, @NonNull TextView commentEntry, @NonNull ConstraintLayout content,
      @NonNull View cover, @NonNull ConstraintLayout panelLayout,
      @NonNull RecyclerView recyclerView) {
    this(rootView, avatar, close, commentEntry, content, cover, panelLayout, recyclerView, null,
        null, null, null, null, null, null, null, null);
  }

  /**
   * diamond, followerCount and profile are filled only by this form.
   */
  public CommentListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView diamond,
      @NonNull TextView followButton, @NonNull TextView followerCount, @NonNull TextView name,
      @NonNull TextView profile) {
    this(rootView, avatar, null, null, null, null, null, null, diamond, followButton,
        followerCount, name, profile, null, null, null, null);
  }

  /**
   * commentButton, contentCover, replyContent and time are filled only by this form. followButton
   * and name take the same field slots as in the following form.
   */
  public CommentListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView commentButton, @NonNull ImageView contentCover,
      @NonNull TextView followButton, @NonNull TextView name, @NonNull HtmlTextView replyContent,
      @NonNull HtmlTextView time) {
    this(rootView, avatar, null, null, null, null, null, null, null, followButton, null, name,
        null, commentButton, contentCover, replyContent, time);
  }

  /**
   * Parameters run in field order, so each public constructor must put its nulls in the exact
   * slots of the views it lacks. A shifted null moves a view into a field of the same or a wider
   * type without any compile error.
   */
  private CommentListBinding(ConstraintLayout root, ImageView avatar, ImageView close,
      TextView commentEntry, View content, View cover, View panelLayout,
      RecyclerView recyclerView, ImageView diamond, TextView followButton,
      TextView followerCount, TextView name, TextView profile, TextView commentButton,
      ImageView contentCover, HtmlTextView replyContent, HtmlTextView time) {
    this.root = root;
    this.avatar = avatar;
    this.close = close;
    this.commentEntry = commentEntry;
    this.content = content;
    this.cover = cover;
    this.panelLayout = panelLayout;
    this.recyclerView = recyclerView;
    this.diamond = diamond;
    this.followButton = followButton;
    this.followerCount = followerCount;
    this.name = name;
    this.profile = profile;
    this.commentButton = commentButton;
    this.contentCover = contentCover;
    this.replyContent = replyContent;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
