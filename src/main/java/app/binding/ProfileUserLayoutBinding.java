/*
 * Binds the user header layout by finding each child view by id under a root that must be a
 * LinearLayout. Callers use the static bind method with an already-inflated view. The private
 * constructor only stores what bind found, and getRoot returns the cast root. No view is created
 * here.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.capp.R;

/**
 * Views of profile_user_layout, the user header of the Me page and of a user's profile.
 */
public final class ProfileUserLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView vipEntry;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final TextView postsCount;

  @NonNull
  public final TextView postsLabel;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView likesLabel;

  @NonNull
  public final TextView followersCount;

  @NonNull
  public final TextView followersLabel;

  /**
   * Private, so bind is the only way to build one. The argument order must match the order of the
   * lookups in bind.
   */
  private ProfileUserLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull ImageView avatar, @NonNull TextView nameText,
      @NonNull ImageView typeIcon, @NonNull TextView vipEntry, @NonNull TextView profileText,
      @NonNull TextView postsCount, @NonNull TextView postsLabel, @NonNull TextView likesCount,
      @NonNull TextView likesLabel, @NonNull TextView followersCount,
      @NonNull TextView followersLabel) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.avatar = avatar;
    this.nameText = nameText;
    this.typeIcon = typeIcon;
    this.vipEntry = vipEntry;
    this.profileText = profileText;
    this.postsCount = postsCount;
    this.postsLabel = postsLabel;
    this.likesCount = likesCount;
    this.likesLabel = likesLabel;
    this.followersCount = followersCount;
    this.followersLabel = followersLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The cast throws ClassCastException if rootView is not a LinearLayout. Three ids differ from
   * their field names: R.id.name fills nameText, R.id.diamond fills typeIcon, and R.id.profile
   * fills profileText. Each lookup runs on rootView, so only its own subtree is searched. The
   * order of the findViewById calls must follow the constructor's parameter order, since the
   * arguments are positional and several share the TextView type. A swap would compile but bind
   * the wrong views.
   */
  @NonNull
  public static ProfileUserLayoutBinding bind(@NonNull View rootView) {
    return new ProfileUserLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.avatar_layout), rootView.findViewById(R.id.avatar),
        rootView.findViewById(R.id.name), rootView.findViewById(R.id.diamond),
        rootView.findViewById(R.id.vip_entry), rootView.findViewById(R.id.profile),
        rootView.findViewById(R.id.posts_count), rootView.findViewById(R.id.posts_label),
        rootView.findViewById(R.id.likes_count), rootView.findViewById(R.id.likes_label),
        rootView.findViewById(R.id.followers_count), rootView.findViewById(R.id.followers_label));
  }
}
