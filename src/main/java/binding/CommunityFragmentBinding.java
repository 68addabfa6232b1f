package binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;

/**
 * The community screen (fragment_community_new) as its tab and header helpers read it:
 * tabOne/tabTwo are the Community/Challenges tabs, panelOne the post list, panelTwo the filter
 * bar, refreshLayout the challenge list, bannerView/bannerText the reward tip and overlay the ad
 * banner. FragmentCommunityNewBinding is the concrete binding.
 */
public abstract class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView tabOne;

  @NonNull
  public final TextView tabTwo;

  @NonNull
  public final View panelOne;

  @NonNull
  public final View panelTwo;

  @NonNull
  public final EnhancedRecyclerView refreshLayout;

  @NonNull
  public final View bannerView;

  @NonNull
  public final TextView bannerText;

  @NonNull
  public final View overlay;

  protected CommunityFragmentBinding(@NonNull View root, @NonNull TextView tabOne,
      @NonNull TextView tabTwo, @NonNull View panelOne, @NonNull View panelTwo,
      @NonNull EnhancedRecyclerView refreshLayout, @NonNull View bannerView,
      @NonNull TextView bannerText, @NonNull View overlay) {
    this.root = root;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.panelOne = panelOne;
    this.panelTwo = panelTwo;
    this.refreshLayout = refreshLayout;
    this.bannerView = bannerView;
    this.bannerText = bannerText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
