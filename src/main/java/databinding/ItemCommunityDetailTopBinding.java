/*
 * Holds the root LinearLayout of item_community_detail_top and its five child views: one image and
 * four texts. Every field is set once in the constructor, so a binding stays tied to the one
 * inflated row it was made for.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_community_detail_top.
 */
public final class ItemCommunityDetailTopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView itemCommunityDetailTopArea;

  @NonNull
  public final ImageView itemCommunityDetailTopBg;

  @NonNull
  public final TextView itemCommunityDetailTopDesc;

  @NonNull
  public final TextView itemCommunityDetailTopTitle;

  @NonNull
  public final TextView itemCommunityDetailTopView;

  /**
   * The parameters after rootView follow the alphabetical order of the field names (area, bg,
   * desc, title, view) rather than layout order. Callers must therefore match them by name,
   * because four of them are TextViews and a swap would still compile.
   */
  public ItemCommunityDetailTopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCommunityDetailTopArea, @NonNull ImageView itemCommunityDetailTopBg,
      @NonNull TextView itemCommunityDetailTopDesc, @NonNull TextView itemCommunityDetailTopTitle,
      @NonNull TextView itemCommunityDetailTopView) {
    this.root = rootView;
    this.itemCommunityDetailTopArea = itemCommunityDetailTopArea;
    this.itemCommunityDetailTopBg = itemCommunityDetailTopBg;
    this.itemCommunityDetailTopDesc = itemCommunityDetailTopDesc;
    this.itemCommunityDetailTopTitle = itemCommunityDetailTopTitle;
    this.itemCommunityDetailTopView = itemCommunityDetailTopView;
  }

  /**
   * Returns the LinearLayout passed in as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
