/*
 * Holds the post screen's views, which the caller has already found and passes in. The class
 * neither inflates nor looks anything up itself. getRoot hands back the same ConstraintLayout that
 * the root field exposes.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for activity_post: the sliding panel, its step frame and its two buttons.
 */
public final class ActivityPostBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final LinearLayout postContent;

  @NonNull
  public final FrameLayout postFrame;

  @NonNull
  public final TextView secondButton;

  /**
   * firstButton and secondButton are both TextViews, so passing them in swapped order still
   * compiles and silently exchanges the two buttons.
   */
  public ActivityPostBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstButton,
      @NonNull LinearLayout postContent, @NonNull FrameLayout postFrame,
      @NonNull TextView secondButton) {
    this.root = rootView;
    this.firstButton = firstButton;
    this.postContent = postContent;
    this.postFrame = postFrame;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The result is typed as View; callers that need the ConstraintLayout can read root directly
    // instead of casting.
    return root;
  }
}
