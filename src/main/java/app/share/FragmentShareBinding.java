/*
 * Holds the rendering dialog's root layout and its three child views, which the constructor sets
 * once. getRoot returns the root, which is distinct from container.
 */
package app.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The rendering dialog of RenderProcessActivity: its panel (container), the dimmed cover (mask)
 * and the cancel button.
 */
public final class FragmentShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final View mask;

  /**
   * container is the panel whose visibility RenderProcessConsumer switches between visible and
   * gone, while the root returned by getRoot is left alone.
   */
  @NonNull
  public final ConstraintLayout container;

  public FragmentShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton,
      @NonNull View mask, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.mask = mask;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
