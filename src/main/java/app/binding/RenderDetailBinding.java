/*
 * Holds the views of the render detail screen, given in already found, and returns the
 * ConstraintLayout root. The constructor only stores its arguments. One field is itself a binding
 * for an included layout rather than a single view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for fragment_detail_render; couponDialog binds its coupon dialog.
 */
public final class RenderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout couponArea;

  /**
   * A nested DesignListBinding, not a View. Reach its own views through its fields, or its
   * getRoot.
   */
  @NonNull
  public final DesignListBinding couponDialog;

  @NonNull
  public final TextView needCoupon;

  @NonNull
  public final TextView projectsNumber;

  @NonNull
  public final TextView renderButton;

  /**
   * A FlexboxLayout, so its children, presumably the resolution choices, wrap onto new rows when
   * they do not fit one line.
   */
  @NonNull
  public final FlexboxLayout resolutionLayout;

  @NonNull
  public final ImageView templateImage;

  @NonNull
  public final TextView templateName;

  @NonNull
  public final TextView templateRatio;

  @NonNull
  public final TextView totalCoupon;

  @NonNull
  public final TextView videoNumber;

  public RenderDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout couponArea,
      @NonNull DesignListBinding couponDialog, @NonNull TextView needCoupon,
      @NonNull TextView projectsNumber, @NonNull TextView renderButton,
      @NonNull FlexboxLayout resolutionLayout, @NonNull ImageView templateImage,
      @NonNull TextView templateName, @NonNull TextView templateRatio,
      @NonNull TextView totalCoupon, @NonNull TextView videoNumber) {
    this.root = rootView;
    this.couponArea = couponArea;
    this.couponDialog = couponDialog;
    this.needCoupon = needCoupon;
    this.projectsNumber = projectsNumber;
    this.renderButton = renderButton;
    this.resolutionLayout = resolutionLayout;
    this.templateImage = templateImage;
    this.templateName = templateName;
    this.templateRatio = templateRatio;
    this.totalCoupon = totalCoupon;
    this.videoNumber = videoNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
