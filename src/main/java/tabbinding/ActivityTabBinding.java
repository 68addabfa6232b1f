/*
 * View binding for the tab screen's layout. It keeps the root, the notification frame, the tab bar
 * and the unread-dot view as non-null fields, which are set once in the constructor.
 */
package tabbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.flyco.tablayout.CommonTabLayout;

/**
 * Binding for activity_tab. unreadBadge is the unread_dot view.
 */
public final class ActivityTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout notification;

  @NonNull
  public final CommonTabLayout tabBar;

  @NonNull
  public final View unreadBadge;

  /**
   * Only four of the given views are kept in fields, and the unread dot is stored as unreadBadge.
   */
  public ActivityTabBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout notification,
      @NonNull CommonTabLayout tabBar, @NonNull FrameLayout tabFrame, @NonNull View unreadDot,
      int kind) {
    this.root = rootView;
    this.notification = notification;
    this.tabBar = tabBar;
    this.unreadBadge = unreadDot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
