package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.ItemTemplateBinding;
import b4.a_2;

/**
 * Pairs the banner's root layout with the nested template binding. getRoot returns the rootView
 * argument.
 */
public final class ItemBannerBinding implements a_2 {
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
