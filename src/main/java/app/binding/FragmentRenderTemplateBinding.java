/*
 * Stores the template screen's views as passed in. Three pairs of fields share one view each:
 * playIcon with playProgress, templateList with recyclerView, and tabLayout with tabs.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_render_template. tabLayout, templateList and playIcon are the names some
 * helpers use for tabs, recyclerView and playProgress.
 */
public final class FragmentRenderTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView next;

  @NonNull
  public final ProgressBar playProgress;

  /**
   * Despite its name this is a ProgressBar, the same object as playProgress.
   */
  @NonNull
  public final ProgressBar playIcon;

  @NonNull
  public final StyledPlayerView player;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView templateList;

  @NonNull
  public final ImageView renderIcon;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Only seven views are passed in. The three aliases are filled from them rather than taken as
   * separate arguments.
   */
  public FragmentRenderTemplateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView next,
      @NonNull ProgressBar playProgress, @NonNull StyledPlayerView player,
      @NonNull RecyclerView recyclerView, @NonNull ImageView renderIcon, @NonNull TabLayout tabs) {
    this.root = rootView;
    this.next = next;
    this.playProgress = playProgress;
    // Copied from the same parameter, and final, so the alias can never point at a different bar.
    this.playIcon = playProgress;
    this.player = player;
    this.recyclerView = recyclerView;
    // Any adapter or layout manager set through either name applies to the one list.
    this.templateList = recyclerView;
    this.renderIcon = renderIcon;
    this.tabs = tabs;
    // Tabs added through tabLayout appear in tabs, since both name one TabLayout.
    this.tabLayout = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
