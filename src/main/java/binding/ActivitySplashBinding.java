/*
 * Keeps the splash screen's ConstraintLayout root and four child views as fields, so splash code
 * reaches them without looking views up.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_splash: cover, image, skip and view_detail in that order.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View cover;

  @NonNull
  public final View image;

  @NonNull
  public final View skip;

  @NonNull
  public final View viewDetail;

  /**
   * The children are typed as View, so any specific widget methods need a cast, and kind is
   * accepted but not stored.
   */
  public ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull View cover,
      @NonNull View image, @NonNull View skip, @NonNull View viewDetail, int kind) {
    this.root = rootView;
    this.cover = cover;
    this.image = image;
    this.skip = skip;
    this.viewDetail = viewDetail;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
