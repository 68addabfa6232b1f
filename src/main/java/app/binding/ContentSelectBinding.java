/*
 * Holds the root layout of the content-select screen with its challenge icon, tab row and pager,
 * so code reaches each view through a field instead of looking it up.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_content_select.
 */
public final class ContentSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView icChallenge;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Only stores the views passed in; each is annotated non-null.
   */
  public ContentSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icChallenge,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.root = rootView;
    this.icChallenge = icChallenge;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same layout held in root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
