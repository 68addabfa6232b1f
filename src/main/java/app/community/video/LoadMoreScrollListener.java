/*
 * Requests the next page of comments when the list reaches its end, using the last loaded comment
 * id as the cursor.
 */
package app.community.video;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public final VideoDetailPlayFragment fragment;

    public LoadMoreScrollListener(VideoDetailPlayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // hasMore is the only gate here, so each scroll event that ends with the last row fully
        // visible issues another request.
        if (!fragment.hasMore) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;

        int lastItemIndex = layoutManager.findLastCompletelyVisibleItemPosition();
        // With an empty adapter no row is fully visible and both sides are -1, so the request
        // still fires.
        if (lastItemIndex == fragment.contentAdapter.getItemCount() - 1) {
            fragment.presenter.loadComments(fragment.contentAdapter.commentAdapter.getLastCommentId(), false);
        }
    }
}
