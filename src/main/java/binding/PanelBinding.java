/*
 * Serves two layouts through one class: each public constructor fills the fields its layout has
 * and leaves the rest null, and both pass through the private constructor. countdownText and
 * guideLayout are not separate views but the same objects as confirm and content.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The music panel and the rendering-success dialog of activity_render_process. In the success
 * dialog the whole panel is its content and the countdown button is its confirm.
 */
public final class PanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View panel;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View content;

  @NonNull
  public final View cover;

  @NonNull
  public final TextView confirm;

  /**
   * Set only by the music panel constructor; null in the success dialog.
   */
  public final RecyclerView list;

  /**
   * Set only by the success dialog constructor; null in the music panel, as is title.
   */
  public final TextView desc;

  public final TextView title;

  /** Other names the render-process helpers use for confirm and content. */
  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View guideLayout;

  /**
   * Music panel: content is the LinearLayout, confirm is the last TextView, and desc and title are
   * left null.
   */
  public PanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout content, @NonNull View cover, @NonNull ConstraintLayout panel,
      @NonNull RecyclerView list, @NonNull TextView confirm) {
    this(rootView, panel, cancel, content, cover, confirm, list, null, null);
  }

  /**
   * Success dialog: the panel doubles as content and next becomes confirm, so panel and content
   * are one object and list is null.
   */
  public PanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull View cover, @NonNull TextView desc, @NonNull ConstraintLayout panel,
      @NonNull TextView next, @NonNull TextView title) {
    this(rootView, panel, cancel, panel, cover, next, null, desc, title);
  }

  private PanelBinding(ConstraintLayout root, View panel, TextView cancel, View content,
      View cover, TextView confirm, RecyclerView list, TextView desc, TextView title) {
    this.root = root;
    this.panel = panel;
    this.cancel = cancel;
    this.content = content;
    this.cover = cover;
    this.confirm = confirm;
    this.list = list;
    this.desc = desc;
    this.title = title;
    // Aliases, so writing through countdownText or guideLayout touches the same views as confirm
    // and content.
    this.countdownText = confirm;
    this.guideLayout = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
