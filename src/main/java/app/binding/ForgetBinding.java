/*
 * Holds the forgot-password screen's email input and the error text shown under it. The root is
 * private and reached through getRoot, which is typed as LinearLayout.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EmailInput;

/**
 * Views of fragment_forget. The error text under the email is named both invalidTip and errorText.
 */
public final class ForgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmailInput emailInput;

  @NonNull
  public final TextView invalidTip;

  @NonNull
  public final TextView errorText;

  public ForgetBinding(@NonNull LinearLayout rootView, @NonNull EmailInput emailInput,
      @NonNull TextView invalidTip) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.invalidTip = invalidTip;
    // Both names take the same parameter, so text or visibility set through either one changes the
    // single view.
    this.errorText = invalidTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return spares callers a cast.
    return rootView;
  }
}
