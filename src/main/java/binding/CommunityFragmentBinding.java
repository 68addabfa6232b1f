package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;

/**
 * The community screen (fragment_community_new) as its tab and header helpers read it:
 * communityTabTitle/challengeTabTitle are the Community/Challenges tabs, communityList the post
 * list, filterBar the filter bar, challengeList the challenge list, rewardTip/rewardTipText the
 * reward tip and adBanner the ad banner. FragmentCommunityNewBinding is the concrete binding.
 */
public abstract class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView communityTabTitle;

  @NonNull
  public final TextView challengeTabTitle;

  @NonNull
  public final View communityList;

  @NonNull
  public final View filterBar;

  @NonNull
  public final EnhancedRecyclerView challengeList;

  @NonNull
  public final View rewardTip;

  @NonNull
  public final TextView rewardTipText;

  @NonNull
  public final View adBanner;

  protected CommunityFragmentBinding(@NonNull View root, @NonNull TextView communityTabTitle,
      @NonNull TextView challengeTabTitle, @NonNull View communityList, @NonNull View filterBar,
      @NonNull EnhancedRecyclerView challengeList, @NonNull View rewardTip,
      @NonNull TextView rewardTipText, @NonNull View adBanner) {
    this.root = root;
    this.communityTabTitle = communityTabTitle;
    this.challengeTabTitle = challengeTabTitle;
    this.communityList = communityList;
    this.filterBar = filterBar;
    this.challengeList = challengeList;
    this.rewardTip = rewardTip;
    this.rewardTipText = rewardTipText;
    this.adBanner = adBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
