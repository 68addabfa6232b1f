/*
 * Holds the verification form's views and returns the LinearLayout root. The constructor stores
 * each argument. Two arguments are stored twice under a second name.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chaos.view.PinView;

/**
 * Views of fragment_verify. pinView is also named codeInput, and send is also named countdownText.
 */
public final class VerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout nextProgress;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final PinView codeInput;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  public VerifyBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout nextProgress,
      @NonNull PinView pinView, @NonNull TextView send, @NonNull TextView tip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.nextProgress = nextProgress;
    this.pinView = pinView;
    // codeInput is the same PinView object as pinView.
    this.codeInput = pinView;
    this.send = send;
    // countdownText is the same TextView as send, so any countdown text written to it replaces the
    // send label.
    this.countdownText = send;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
