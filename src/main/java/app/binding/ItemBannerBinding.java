/*
 * Pairs a banner's ConstraintLayout root with the nested ItemTemplateBinding for its content.
 * getRoot returns that root, so the binding fits wherever a ViewBinding is expected.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import itembinding.ItemTemplateBinding;
import androidx.viewbinding.ViewBinding;

public final class ItemBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout bannerRoot;

  @NonNull
  public final ItemTemplateBinding bannerContent;

  public ItemBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ItemTemplateBinding bannerContent) {
    this.bannerRoot = rootView;
    this.bannerContent = bannerContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return bannerRoot;
  }
}
