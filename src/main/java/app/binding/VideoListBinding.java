/*
 * Holds the video list screen's views and returns the ConstraintLayout root. The constructor
 * renames three arguments as it stores them. A nested ItemTemplateBinding is kept for the empty
 * layout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.google.android.flexbox.FlexboxLayout;

import itembinding.ItemTemplateBinding;

/**
 * Binding for fragment_video_list. The empty container (id empty) is swipeRefreshLayout, the root
 * is also background, and the unread badge is taskCountBadge.
 */
public final class VideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * A binding of its own, not a View. Its views are reached through its fields.
   */
  @NonNull
  public final ItemTemplateBinding emptyLayout;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final LinearLayout newVideo;

  @NonNull
  public final EnhancedRecyclerView recyclerView;

  @NonNull
  public final FlexboxLayout taskList;

  @NonNull
  public final FlexboxLayout taskListShadow;

  @NonNull
  public final TextView taskCountBadge;

  /**
   * The parameter names follow the layout ids: empty, unread. The fields use swipeRefreshLayout
   * and taskCountBadge instead.
   */
  public VideoListBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout empty,
      @NonNull ItemTemplateBinding emptyLayout, @NonNull ConstraintLayout background,
      @NonNull LinearLayout newVideo, @NonNull EnhancedRecyclerView recyclerView,
      @NonNull FlexboxLayout taskList, @NonNull FlexboxLayout taskListShadow,
      @NonNull TextView unread) {
    this.root = rootView;
    // The SwipeRefreshLayout given as empty is kept only under the name swipeRefreshLayout.
    this.swipeRefreshLayout = empty;
    this.emptyLayout = emptyLayout;
    this.background = background;
    this.newVideo = newVideo;
    this.recyclerView = recyclerView;
    this.taskList = taskList;
    this.taskListShadow = taskListShadow;
    // The unread argument is stored as taskCountBadge.
    this.taskCountBadge = unread;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
