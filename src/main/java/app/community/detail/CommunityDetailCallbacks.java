/*
 * Routes screen-level events back into the detail activity. A swipe refresh asks the presenter to
 * reload the post, and a returned report result either removes one comment by id or marks the
 * whole content removed. The object keeps only the activity it acts on.
 */
package app.community.detail;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailSectionAdapter;

import community.CommunityDetailPresenter;

/**
 * One object serves pull-to-refresh, the comment button under the post and the report screen's
 * result.
 */
public final class CommunityDetailCallbacks implements SwipeRefreshLayout.OnRefreshListener,
        CommunityDetailSectionAdapter.BottomSection.BottomClickListener, ActivityResultCallback<ActivityResult> {
    public final CommunityDetailActivity activity;

    public CommunityDetailCallbacks(CommunityDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Cancelled or failed results are ignored; only RESULT_OK carries the type and id used
        // below.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            int type = data.getIntExtra("type", 0);
            String obsId = data.getStringExtra("obsId");
            // Any type that fromType does not map to COMMENT takes the content-removed branch, and
            // obsId is then unused.
            if (OtherRepository.ReportType.fromType(type) == OtherRepository.ReportType.COMMENT) {
                activity.onCommentDeleted(obsId);
            } else {
                activity.onContentRemoved();
            }
        }
    }

    /**
     * The cast assumes the activity's presenter is a CommunityDetailPresenter; any other presenter
     * makes it throw ClassCastException.
     */
    @Override
    public final void onRefresh() {
        ((CommunityDetailPresenter) activity.presenter).loadDetail();
    }
}
