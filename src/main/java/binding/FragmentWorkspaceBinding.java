/*
 * Holds the workspace screen's TabLayout and ViewPager2 beside its ConstraintLayout root, so one
 * object gives code both the tab strip and the pager.
 */
package binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_workspace.
 */
public final class FragmentWorkspaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TabLayout workspaceTab;

  @NonNull
  public final ViewPager2 workspaceVp;

  public FragmentWorkspaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout workspaceTab, @NonNull ViewPager2 workspaceVp) {
    this.root = rootView;
    this.workspaceTab = workspaceTab;
    this.workspaceVp = workspaceVp;
  }

  /**
   * Returns the ConstraintLayout root given to the constructor, which ViewBinding requires of
   * every binding.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
