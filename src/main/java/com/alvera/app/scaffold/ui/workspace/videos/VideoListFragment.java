/*
 * Fragment showing a refreshable waterfall list of videos with a task list header above it. When
 * built with a SelectionCallback it runs in a select mode without that header. initBinding
 * inflates the layout and throws if any required child is missing. initView then sets the header's
 * visibility, adds a scroll listener that moves the header with the list, and adds a spacing
 * decoration. VideoListPresenter, created after attach, loads videos and render tasks, and
 * onListLoaded switches between the list and an empty layout. Render tasks reload when the
 * fragment is shown, when it resumes while visible and logged in, or after a successful login.
 */
package com.alvera.app.scaffold.ui.workspace.videos;

import app.log.AppLog;
import common.SelectionCallback;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import workspace.video.VideoListAdapter;
import workspace.video.VideoListClickHandler;
import workspace.video.VideoListView;
import workspace.video.VideoListPresenter;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.base.BaseWaterFallFragment;
import com.alvera.app.scaffold.ui.post.ContentSelectFragment;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;
import com.google.android.flexbox.FlexboxLayout;

import app.download.FormatUtils;
import app.download.ResourceUtils;

import itembinding.ItemTemplateBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import app.event.EventLogin;

import app.binding.VideoListBinding;

import org.greenrobot.eventbus.Subscribe;

import app.splash.ClickListener;

import app.base.LoadMoreAdapter;
import app.base.NavigationClickListener;

import androidx.viewbinding.ViewBindings;

public class VideoListFragment extends BaseWaterFallFragment implements VideoListView {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set only by the callback constructor. It hides the task list, drops the top spacing and is
     * passed to the adapter.
     */
    public boolean selectMode = false;

    public SelectionCallback selectionCallback;

    /**
     * Sum of every vertical scroll delta seen by the listener. The header is translated by its
     * negative, so scrolling down 120px moves the task list 120px up.
     */
    public int scrollOffset = 0;

    /**
     * Starts false and changes only in onHiddenChanged, so onResume reloads render tasks only
     * after a hidden change has shown the fragment.
     */
    public boolean visible;

    public VideoListFragment() {
    }

    public VideoListFragment(SelectionCallback callback) {
        selectMode = true;
        selectionCallback = callback;
    }

    @Override
    public final EnhancedRecyclerView getRecyclerView() {
        return ((VideoListBinding) binding).recyclerView;
    }

    /**
     * The page number is ignored; the presenter call takes only forceUpdate.
     */
    @Override
    public final void requestData(int page, boolean forceUpdate) {
        ((VideoListPresenter) presenter).loadVideos(forceUpdate);
    }

    /**
     * Stops the swipe spinner so a failed load does not leave it running.
     */
    @Override
    public final void onLoadFailed() {
        super.onLoadFailed();
        ((VideoListBinding) binding).swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppLog.unregister(this);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Read by onResume, which reloads render tasks only while this is true.
        visible = !hidden;
        if (visible) {
            ((VideoListPresenter) presenter).loadRenderTasks();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventLogin event) {
        // A successful login reloads render tasks, forces a fresh video load and jumps back to the
        // first row.
        if (event.isSuccess) {
            ((VideoListPresenter) presenter).loadRenderTasks();
            ((VideoListPresenter) presenter).loadVideos(true);
            ((VideoListBinding) binding).recyclerView.recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        boolean loggedIn = App.isLoggedIn();
        if (loggedIn) {
            if (visible) {
                ((VideoListPresenter) presenter).loadRenderTasks();
            }
        }
    }

    @Override
    public final void onListLoaded(
        ArrayList tasks,
        boolean hasMore,
        boolean isRefresh
    ) {
        super.onListLoaded(tasks, hasMore, isRefresh);

        // A refresh that brings no videos hides the list and shows the empty layout inside the
        // swipe container. Loading a further page leaves visibility untouched.
        if (isRefresh && tasks.size() == 0) {
            ((VideoListBinding) binding).swipeRefreshLayout.setColorSchemeResources(R.color.c_blue);
            getRecyclerView().setVisibility(View.GONE);
            ((VideoListBinding) binding).swipeRefreshLayout.setVisibility(View.VISIBLE);
            ((VideoListBinding) binding).swipeRefreshLayout.setOnRefreshListener(new VideoListClickHandler(this));

            // The tip text in the empty layout acts as a create button, and its listener handles
            // the navigation.
            TextView createButton = (TextView) ((VideoListBinding) binding).emptyLayout.tip;
            createButton.setOnClickListener(new NavigationClickListener(22));
        } else if (isRefresh) {
            getRecyclerView().setVisibility(View.VISIBLE);
            ((VideoListBinding) binding).swipeRefreshLayout.setVisibility(View.GONE);
        }

        // Each refresh reports a null selection to the select-mode callback.
        if (isRefresh && selectionCallback != null) {
            selectionCallback.onVideoSelected(null);
        }
        ((VideoListBinding) binding).swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public final void initAfterAttach() {
        // Uses the hosting activity as the context. Every presenter cast in this class assumes
        // this has already run.
        presenter = new VideoListPresenter(activity, this);
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);

        // Select mode hides the task list and its shadow and uses a white background. Otherwise
        // the page background is used, the header is shown and the shadow gets a click handler.
        if (selectMode) {
            ((VideoListBinding) binding).taskList.setVisibility(View.GONE);
            ((VideoListBinding) binding).taskListShadow.setVisibility(View.GONE);
            ((VideoListBinding) binding).background.setBackgroundColor(ResourceUtils.resolveColor(R.color.white));
        } else {
            ((VideoListBinding) binding).background.setBackgroundColor(ResourceUtils.resolveColor(R.color.c_page_bg));
            ((VideoListBinding) binding).taskList.setVisibility(View.VISIBLE);
            ((VideoListBinding) binding).taskListShadow.setVisibility(View.VISIBLE);
            ((VideoListBinding) binding).taskListShadow.setOnClickListener(new ClickListener(this, 18));
        }

        ((VideoListBinding) binding).recyclerView.addScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when scrolling down, so the offset grows and the header moves up
                // together with the content.
                scrollOffset += dy;
                ((VideoListBinding) binding).taskList.setTranslationY(-scrollOffset);
                ((VideoListBinding) binding).taskListShadow.setTranslationY(-scrollOffset);
            }
        });
        EnhancedRecyclerView recyclerView = ((VideoListBinding) binding).recyclerView;

        final RecyclerView.ItemDecoration decor = new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // No top space in select mode, where the task list is hidden.
                if (selectMode) {
                    return;
                }

                int position = parent.getChildAdapterPosition(view);
                // Only adapter positions 0 and 1 get the 76dp top space. Every other row is set to
                // 0, which also clears the space on recycled views.
                boolean condition =
                    position == 0 || position == 1;
                if (condition) {
                    int offset =  FormatUtils.dpToPx(76);
                    outRect.top = offset;
                } else {
                    outRect.top = 0;
                }
            }
        };
        recyclerView.recyclerView.addItemDecoration(decor);

        View.OnClickListener clickListener = new NavigationClickListener(21);
        ((VideoListBinding) binding).newVideo.setOnClickListener(clickListener);
    }

    @Override
    public final void initBinding(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.fragment_video_list, parent, false);
        // missingId already holds the id of the next view to look up, so a null result has the
        // right id to report.
        int missingId = R.id.empty;
        SwipeRefreshLayout empty = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.empty);
        // Each required view is looked up in a nested chain. The first null sets missingId and
        // leaves this labeled block, which ends in the throw below. If task_list is absent,
        // missingId becomes R.id.task_list and the exception names that resource.
        lookup: {
            if (empty != null) {
                missingId = R.id.empty_layout;
                View emptyLayoutView = ViewBindings.findChildViewById(view, R.id.empty_layout);
                if (emptyLayoutView != null) {
                    LinearLayout emptyLayout = (LinearLayout) emptyLayoutView;
                    int missingChildId = R.id.start_render;
                    // Children of the empty layout are searched inside it and tracked in
                    // missingChildId, which the throw right after this chain reports.
                    TextView startRender = (TextView) ViewBindings.findChildViewById(emptyLayoutView, R.id.start_render);
                    if (startRender != null) {
                        missingChildId = R.id.tip;
                        TextView tip = (TextView) ViewBindings.findChildViewById(emptyLayoutView, R.id.tip);
                        if (tip != null) {
                            ItemTemplateBinding emptyBinding =
                                    new ItemTemplateBinding(emptyLayout, emptyLayout, startRender, tip, 9);
                            ConstraintLayout root = (ConstraintLayout) view;
                            LinearLayout newVideo = (LinearLayout) ViewBindings.findChildViewById(view, R.id.new_video);
                            if (newVideo != null) {
                                EnhancedRecyclerView recyclerView =
                                        (EnhancedRecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView);
                                if (recyclerView != null) {
                                    FlexboxLayout taskList = (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.task_list);
                                    if (taskList != null) {
                                        FlexboxLayout taskListShadow =
                                                (FlexboxLayout) ViewBindings.findChildViewById(view, R.id.task_list_shadow);
                                        if (taskListShadow != null) {
                                            TextView unread = (TextView) ViewBindings.findChildViewById(view, R.id.unread);
                                            if (unread != null) {
                                                // Reached only when every required view was found;
                                                // returning here skips both throws.
                                                binding = new VideoListBinding(root, empty, emptyBinding, root, newVideo,
                                                        recyclerView, taskList, taskListShadow, unread);
                                                return;
                                            }
                                            missingId = R.id.unread;
                                            break lookup;
                                        }
                                        missingId = R.id.task_list_shadow;
                                        break lookup;
                                    }
                                    missingId = R.id.task_list;
                                    break lookup;
                                }
                                missingId = R.id.recyclerView;
                                break lookup;
                            }
                            missingId = R.id.new_video;
                            break lookup;
                        }
                    }
                    // Reached when start_render or tip is missing; the name is resolved through
                    // the empty layout's resources.
                    String resourceName = emptyLayoutView.getResources().getResourceName(missingChildId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        // Reached for any missing top-level view, with missingId naming it.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final LoadMoreAdapter createAdapter() {
        // The adapter gets selectMode, which is fixed at construction, and a click handler bound
        // to this fragment.
        VideoListClickHandler clickHandler = new VideoListClickHandler(this);
        return new VideoListAdapter(selectMode, clickHandler);
    }
}
