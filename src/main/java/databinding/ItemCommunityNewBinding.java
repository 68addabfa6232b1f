/*
 * Holds the root ConstraintLayout of item_community_new and its twelve child views, set once in
 * the constructor. getRoot returns the root, so generic ViewBinding code can attach the row while
 * other code reaches the children directly. The children are images, texts, two LinearLayout-type
 * containers and one FlexboxLayout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binding for item_community_new.
 */
public final class ItemCommunityNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView editorChoice;

  @NonNull
  public final TextView itemCommunityAuthorName;

  @NonNull
  public final ImageView itemCommunityAvatar;

  /**
   * This child is a FlexboxLayout, the only flexbox container in the row.
   */
  @NonNull
  public final FlexboxLayout itemCommunityCollect;

  @NonNull
  public final ImageView itemCommunityCollectIcon;

  @NonNull
  public final TextView itemCommunityCollectText;

  @NonNull
  public final ImageView itemCommunityCover;

  @NonNull
  public final TextView itemCommunityInvalid;

  @NonNull
  public final ImageView itemCommunityMore;

  @NonNull
  public final TextView itemCommunityName;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView timeText;

  /**
   * The twelve child parameters follow the alphabetical order of the field names, from
   * editorChoice to timeText. Callers must match them by name, since several share a type and a
   * swap would still compile.
   */
  public ItemCommunityNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editorChoice, @NonNull TextView itemCommunityAuthorName,
      @NonNull ImageView itemCommunityAvatar, @NonNull FlexboxLayout itemCommunityCollect,
      @NonNull ImageView itemCommunityCollectIcon, @NonNull TextView itemCommunityCollectText,
      @NonNull ImageView itemCommunityCover, @NonNull TextView itemCommunityInvalid,
      @NonNull ImageView itemCommunityMore, @NonNull TextView itemCommunityName,
      @NonNull LinearLayout timeLayout, @NonNull TextView timeText) {
    this.root = rootView;
    this.editorChoice = editorChoice;
    this.itemCommunityAuthorName = itemCommunityAuthorName;
    this.itemCommunityAvatar = itemCommunityAvatar;
    this.itemCommunityCollect = itemCommunityCollect;
    this.itemCommunityCollectIcon = itemCommunityCollectIcon;
    this.itemCommunityCollectText = itemCommunityCollectText;
    this.itemCommunityCover = itemCommunityCover;
    this.itemCommunityInvalid = itemCommunityInvalid;
    this.itemCommunityMore = itemCommunityMore;
    this.itemCommunityName = itemCommunityName;
    this.timeLayout = timeLayout;
    this.timeText = timeText;
  }

  /**
   * Returns the ConstraintLayout passed in as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
