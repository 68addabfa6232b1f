package layoutbinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_user_intent: the root and the binding of its name block. The trailing int of
 * the constructor is not used.
 */
public final class UserIntentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewBinding content;

  public UserIntentBinding(@NonNull ConstraintLayout rootView, @NonNull ViewBinding content,
      int kind) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
