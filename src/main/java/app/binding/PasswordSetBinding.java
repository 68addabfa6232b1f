/*
 * Holds the password-setting screen's two password fields, the visibility toggle, the hint and the
 * title. Each alias is assigned from the same constructor argument as its partner.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of fragment_password_set. Four views have a second name: check is visibilityToggle,
 * passOne is passwordInput, passTwo is confirmPasswordInput and tip is passwordHint.
 */
public final class PasswordSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final ImageView visibilityToggle;

  @NonNull
  public final EditText passOne;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final EditText passTwo;

  @NonNull
  public final EditText confirmPasswordInput;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView passwordHint;

  @NonNull
  public final TextView title;

  /**
   * passOne and passTwo are both EditTexts, and tip and title are both TextViews. The argument
   * order alone decides which becomes the first password and which the confirmation.
   */
  public PasswordSetBinding(@NonNull LinearLayout rootView, @NonNull ImageView check,
      @NonNull EditText passOne, @NonNull EditText passTwo, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    // Each alias copies its partner's parameter and is final, so the two names can never refer to
    // different views.
    this.visibilityToggle = check;
    this.passOne = passOne;
    this.passwordInput = passOne;
    this.passTwo = passTwo;
    this.confirmPasswordInput = passTwo;
    this.tip = tip;
    this.passwordHint = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return lets callers use the root as a LinearLayout without
    // casting.
    return rootView;
  }
}
