/*
 * Looks its views up itself, unlike the sibling bindings that take them as arguments. bind calls
 * the private constructor, which resolves each id once from the given root and also builds the
 * nested user-header binding. Views added or replaced later are not picked up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;

/**
 * Views of fragment_profile: the title bar, the user header and the user's posts.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final View root;
  public final ImageView back;
  public final ImageView titleAvatar;
  public final TextView titleName;
  public final TextView titleFollow;
  public final ImageView report;
  public final ProfileUserLayoutBinding userLayout;
  public final TextView followButton;
  public final EnhancedRecyclerView list;
  public final ImageView goTop;

  /**
   * Private, so instances come only through bind.
   */
  private FragmentProfileBinding(@NonNull View root) {
    this.root = root;
    this.back = root.findViewById(R.id.profile_back);
    this.titleAvatar = root.findViewById(R.id.profile_title_avatar);
    this.titleName = root.findViewById(R.id.profile_title_name);
    this.titleFollow = root.findViewById(R.id.profile_title_follow);
    this.report = root.findViewById(R.id.profile_report);
    // The header's own binding is created here too, from the view found under user_layout, so its
    // lookups also happen once at bind time.
    this.userLayout = ProfileUserLayoutBinding.bind(root.findViewById(R.id.user_layout));
    this.followButton = root.findViewById(R.id.follow_button);
    this.list = root.findViewById(R.id.profile_list);
    this.goTop = root.findViewById(R.id.community_go_top);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View root) {
    return new FragmentProfileBinding(root);
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
