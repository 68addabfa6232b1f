/*
 * Handles item taps and pull-to-refresh for the video list fragment. In select mode a tap toggles
 * the item's selection; otherwise it opens the player with the item's URL, design id, resolution
 * type and title. In both cases the fragment's selection callback, if one is set, is told which
 * video was tapped. A refresh reloads the task badge and the first page of videos.
 */
package workspace.video;

import android.content.Context;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.LoadMoreAdapter;
import com.alvera.app.scaffold.ui.render.video.VideoPlayActivity;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;

import common.SelectionCallback;

public final class VideoListClickHandler implements LoadMoreAdapter.ItemEventListener, SwipeRefreshLayout.OnRefreshListener {
    public final VideoListFragment fragment;

    public VideoListClickHandler(VideoListFragment videoListFragment) {
        this.fragment = videoListFragment;
    }

    @Override
    public final void onItemEvent(int position, Object item) {
        VideoItem videoItem = (VideoItem) item;
        VideoListFragment videoListFragment = this.fragment;
        // In select mode only the selection changes, and no playback starts.
        if (videoListFragment.selectMode) {
            ((VideoListAdapter) videoListFragment.adapter).toggleSelection(position);
        } else {
            Context context = videoListFragment.activity;
            String videoUrl = videoItem.videoUrl;
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("videoUrl", videoUrl);
            intent.putExtra("obsDesignId", videoItem.obsDesignId);
            intent.putExtra("resolutionType", videoItem.resolutionType);
            intent.putExtra("title", videoItem.title);
            context.startActivity(intent);
        }
        // The callback runs after either branch, so it fires for selection toggles as well as for
        // playback.
        SelectionCallback selectionCallback = videoListFragment.selectionCallback;
        if (selectionCallback != null) {
            selectionCallback.onVideoSelected(videoItem);
        }
    }

    @Override
    public final void onRefresh() {
        // Passing true clears the cursor. If a load is already running, loadVideos returns without
        // a new request, so only the cursor is reset.
        VideoListFragment videoListFragment = this.fragment;
        ((VideoListPresenter) videoListFragment.presenter).loadRenderTasks();
        ((VideoListPresenter) videoListFragment.presenter).loadVideos(true);
    }
}
