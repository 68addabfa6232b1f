package app.community.detail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

import community.CommunityDetailPresenter;

/**
 * Asks for the next comment page when the last row becomes fully visible.
 */
public final class CommunityScrollListener extends RecyclerView.OnScrollListener {
    public final CommunityDetailActivity activity;

    public CommunityScrollListener(CommunityDetailActivity communityDetailActivity) {
        this.activity = communityDetailActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Once the server reports no more comments, scrolling never triggers another load.
        if (!this.activity.hasMore) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Fires on every scroll event while the last row stays fully visible; the presenter asks
        // once while a page is on its way. With an empty adapter both sides are -1, so this also
        // loads.
        if (layoutManager != null && layoutManager.findLastCompletelyVisibleItemPosition() == this.activity.adapter.getItemCount() - 1) {
            CommunityDetailPresenter communityDetailPresenter = (CommunityDetailPresenter) this.activity.presenter;
            communityDetailPresenter.loadComments(this.activity.adapter.commentSection.getLastCommentId(), false);
        }
    }
}
