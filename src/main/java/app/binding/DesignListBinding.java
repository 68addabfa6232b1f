/*
 * Serves three layouts with one class. Each of the three public constructors stores its own six
 * views and the root through the private constructor, and leaves every other field null. Only root
 * is set by all forms, so code using this binding must know which layout it wrapped before
 * touching any other field.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One binding class for three layouts: the content part of item_comment, item_task and the
 * coupon dialog of fragment_detail_render. Fields a layout does not have are null.
 */
public final class DesignListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * avatarView through timeView are filled only by the first constructor.
   */
  public final ImageView avatarView;

  public final TextView contentView;

  public final ImageView moreView;

  public final TextView nameView;

  public final TextView tagView;

  public final TextView timeView;

  /**
   * failText through totalNumText are filled only by the second constructor.
   */
  public final TextView failText;

  public final TextView nameText;

  public final TextView resolutionText;

  public final TextView statusText;

  public final TextView timeText;

  public final TextView totalNumText;

  /**
   * content through total are filled only by the third constructor.
   */
  public final LinearLayout content;

  public final LinearLayout couponList;

  public final View cover;

  public final TextView tip;

  public final TextView total;

  /**
   * All three public constructors take seven arguments. Their second parameter types (ImageView
   * here, TextView next, LinearLayout in the third) let the compiler pick the right form.
   */
  public DesignListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarView,
      @NonNull TextView contentView, @NonNull ImageView moreView, @NonNull TextView nameView,
      @NonNull TextView tagView, @NonNull TextView timeView) {
    this(rootView, avatarView, contentView, moreView, nameView, tagView, timeView, null, null,
        null, null, null, null, null, null, null, null, null);
  }

  /**
   * All six views here are TextViews. Swapping two of them, for example statusText and timeText,
   * still compiles and binds the wrong text.
   */
  public DesignListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView failText,
      @NonNull TextView nameText, @NonNull TextView resolutionText, @NonNull TextView statusText,
      @NonNull TextView timeText, @NonNull TextView totalNumText) {
    this(rootView, null, null, null, null, null, null, failText, nameText, resolutionText,
        statusText, timeText, totalNumText, null, null, null, null, null);
  }

  public DesignListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout content,
      @NonNull LinearLayout couponList, @NonNull View cover, @NonNull ConstraintLayout panel,
      @NonNull TextView tip, @NonNull TextView total) {
    // Twelve leading nulls skip the first two forms' fields, so the five stored views land in the
    // last five slots.
    this(rootView, null, null, null, null, null, null, null, null, null, null, null, null,
        content, couponList, cover, tip, total);
  }

  /**
   * The order is first-form fields, then second-form fields, then third-form fields. Each public
   * constructor relies on this layout when placing its nulls.
   */
  private DesignListBinding(ConstraintLayout root, ImageView avatarView, TextView contentView,
      ImageView moreView, TextView nameView, TextView tagView, TextView timeView,
      TextView failText, TextView nameText, TextView resolutionText, TextView statusText,
      TextView timeText, TextView totalNumText, LinearLayout content, LinearLayout couponList,
      View cover, TextView tip, TextView total) {
    this.root = root;
    this.avatarView = avatarView;
    this.contentView = contentView;
    this.moreView = moreView;
    this.nameView = nameView;
    this.tagView = tagView;
    this.timeView = timeView;
    this.failText = failText;
    this.nameText = nameText;
    this.resolutionText = resolutionText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.totalNumText = totalNumText;
    this.content = content;
    this.couponList = couponList;
    this.cover = cover;
    this.tip = tip;
    this.total = total;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
