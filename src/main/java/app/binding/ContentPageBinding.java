/*
 * Holds direct references to a content page's views, so callers reach them without lookups. Every
 * view comes in through the constructor, and getRoot returns the SwipeRefreshLayout passed as
 * rootView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;

public final class ContentPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * toolbarBinding is a nested binding, not a view, so the toolbar's views are reached through it.
   */
  @NonNull
  public final ProfileUserLayoutBinding toolbarBinding;

  /**
   * swipeRoot is what getRoot returns. Callers that want the page's root view must use this field
   * rather than refreshLayout.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRoot;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView ratingView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final TextView titleView;

  public ContentPageBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull FlexboxLayout tagsLayout,
      @NonNull ImageView coverImage, @NonNull TextView priceView,
      @NonNull TextView ratingView, @NonNull LinearLayout actionRow,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ProfileUserLayoutBinding toolbarBinding) {
    // The first constructor argument becomes swipeRoot. The separate refreshLayout parameter of
    // the same type is stored on its own, so swapping the two arguments compiles but changes what
    // getRoot returns.
    this.swipeRoot = rootView;
    this.container = container;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.tagsLayout = tagsLayout;
    this.coverImage = coverImage;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.actionRow = actionRow;
    this.refreshLayout = refreshLayout;
    this.toolbarBinding = toolbarBinding;
  }

  /**
   * Returns the stored reference without any lookup, so it is valid as soon as the constructor has
   * run.
   */
  @Override
  @NonNull
  public View getRoot() {
    return swipeRoot;
  }
}
