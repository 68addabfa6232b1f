/*
 * Holds the views of layout fragment_community_new, set once in the constructor, so code reaches
 * them without lookups. It passes eight of them, along with the root, to the
 * CommunityFragmentBinding constructor, so code written against that base works with this layout
 * too. The other views (add, communityGoTop, communityTabNew, communityTopIcon and filterLayout)
 * are reachable only through this class.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.google.android.material.tabs.TabLayout;

import binding.CommunityFragmentBinding;

/**
 * Binding for fragment_community_new. It is also read as a CommunityFragmentBinding.
 */
public final class FragmentCommunityNewBinding extends CommunityFragmentBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final EnhancedRecyclerView challengeRecyclerView;

  @NonNull
  public final TextView challengeText;

  @NonNull
  public final LinearLayout challengeTip;

  @NonNull
  public final ImageView communityGoTop;

  @NonNull
  public final EnhancedRecyclerView communityRecyclerView;

  @NonNull
  public final LinearLayout communityTab;

  /**
   * This TabLayout is not passed to the base, so only code that knows this class can use it.
   */
  @NonNull
  public final TabLayout communityTabNew;

  @NonNull
  public final ImageView communityTopIcon;

  @NonNull
  public final ConstraintLayout filterLayout;

  @NonNull
  public final TextView tabChallenge;

  @NonNull
  public final TextView tabCommunity;

  /**
   * rootView goes only to the base constructor, since this class keeps no root field of its own.
   */
  public FragmentCommunityNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView add,
      @NonNull ImageView banner, @NonNull EnhancedRecyclerView challengeRecyclerView,
      @NonNull TextView challengeText, @NonNull LinearLayout challengeTip,
      @NonNull ImageView communityGoTop, @NonNull EnhancedRecyclerView communityRecyclerView,
      @NonNull LinearLayout communityTab, @NonNull TabLayout communityTabNew,
      @NonNull ImageView communityTopIcon, @NonNull ConstraintLayout filterLayout,
      @NonNull TextView tabChallenge, @NonNull TextView tabCommunity) {
    // The base takes its views in its own order, unlike the parameters here. Swapping two
    // arguments of the same type would still compile but would hand the base the wrong view.
    super(rootView, tabCommunity, tabChallenge, communityRecyclerView, communityTab,
        challengeRecyclerView, challengeTip, challengeText, banner);
    this.add = add;
    this.banner = banner;
    this.challengeRecyclerView = challengeRecyclerView;
    this.challengeText = challengeText;
    this.challengeTip = challengeTip;
    this.communityGoTop = communityGoTop;
    this.communityRecyclerView = communityRecyclerView;
    this.communityTab = communityTab;
    this.communityTabNew = communityTabNew;
    this.communityTopIcon = communityTopIcon;
    this.filterLayout = filterLayout;
    this.tabChallenge = tabChallenge;
    this.tabCommunity = tabCommunity;
  }
}
