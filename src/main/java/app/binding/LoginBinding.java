/*
 * Holds the login screen's email and password inputs, the two social sign-in icons, the forgot
 * link and the error text. errorText is set from the same argument as invalidTip.
 */
package app.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EmailInput;
import com.alvera.app.scaffold.view.PasswordInput;

/**
 * Views of fragment_login. The error text under the inputs is named both invalidTip and errorText.
 */
public final class LoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmailInput emailInput;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final TextView forget;

  @NonNull
  public final ImageView google;

  @NonNull
  public final TextView invalidTip;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final PasswordInput passwordInput;

  /**
   * facebook and google are both ImageViews, and forget and invalidTip are both TextViews. A
   * swapped pair compiles and wires each click or message to the wrong view.
   */
  public LoginBinding(@NonNull ConstraintLayout rootView, @NonNull EmailInput emailInput,
      @NonNull ImageView facebook, @NonNull TextView forget, @NonNull ImageView google,
      @NonNull TextView invalidTip, @NonNull PasswordInput passwordInput) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.facebook = facebook;
    this.forget = forget;
    this.google = google;
    this.invalidTip = invalidTip;
    // Assigned from invalidTip's parameter and final, so both names always reach one view.
    this.errorText = invalidTip;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant ConstraintLayout return spares callers a cast.
    return rootView;
  }
}
