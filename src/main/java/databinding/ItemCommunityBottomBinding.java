/*
 * Holds the root LinearLayout of item_community_bottom and its three child views: one image and
 * two texts. Every field is set once in the constructor and never changes.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for item_community_bottom.
 */
public final class ItemCommunityBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView itemCommunityDetailBottomAvatar;

  @NonNull
  public final TextView itemCommunityDetailBottomComment;

  @NonNull
  public final TextView itemCommunityDetailBottomCount;

  public ItemCommunityBottomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCommunityDetailBottomAvatar,
      @NonNull TextView itemCommunityDetailBottomComment,
      @NonNull TextView itemCommunityDetailBottomCount) {
    this.root = rootView;
    this.itemCommunityDetailBottomAvatar = itemCommunityDetailBottomAvatar;
    this.itemCommunityDetailBottomComment = itemCommunityDetailBottomComment;
    this.itemCommunityDetailBottomCount = itemCommunityDetailBottomCount;
  }

  /**
   * Returns the LinearLayout passed in as rootView, which is the view to attach when using the
   * binding through ViewBinding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
