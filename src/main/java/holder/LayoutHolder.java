package holder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A small binding for layouts with two or three looked-up views: layout_load_more
 * (firstView = end row, secondView = progress row), fragment_post_collect (firstView = go-top
 * button, secondView = list), fragment_learn (firstView = frame, secondView = title), and the
 * rendering dialog of activity_render_process.
 */
public final class LayoutHolder implements ViewBinding {
  @NonNull
  public final View root;

  public final Object firstView;

  public final Object secondView;

  public final View cancel;

  public final View cover;

  public final View panel;

  /** Other names the render-process helpers use for panel, cover and cancel. */
  public final View container;

  public final View mask;

  public final View cancelButton;

  public LayoutHolder(@NonNull View rootView, int kind, @NonNull Object firstView,
      @NonNull Object secondView) {
    this(rootView, firstView, secondView, null, null, null);
  }

  public LayoutHolder(@NonNull View rootView, @NonNull View cancel, @NonNull View cover,
      @NonNull View panel, int kind) {
    this(rootView, null, null, cancel, cover, panel);
  }

  private LayoutHolder(View root, Object firstView, Object secondView, View cancel, View cover,
      View panel) {
    this.root = root;
    this.firstView = firstView;
    this.secondView = secondView;
    this.cancel = cancel;
    this.cover = cover;
    this.panel = panel;
    this.container = panel;
    this.mask = cover;
    this.cancelButton = cancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
