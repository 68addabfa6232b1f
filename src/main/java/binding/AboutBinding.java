/*
 * Holds the about screen's views, already found, as typed fields: the two FlexboxLayout rows, a
 * marker view and the version text, with the LinearLayout returned by getRoot as the ViewBinding
 * root.
 */
package binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of activity_about. The trailing int of the constructor is not used.
 */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FlexboxLayout checkVersion;

  @NonNull
  public final FlexboxLayout complaint;

  /**
   * Typed as a plain View, so only View methods such as visibility changes apply without a cast.
   */
  @NonNull
  public final View redDot;

  @NonNull
  public final TextView version;

  public AboutBinding(@NonNull LinearLayout root, @NonNull FlexboxLayout checkVersion,
      @NonNull FlexboxLayout complaint, @NonNull View redDot, @NonNull TextView version, int kind) {
    this.root = root;
    this.checkVersion = checkVersion;
    this.complaint = complaint;
    this.redDot = redDot;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
