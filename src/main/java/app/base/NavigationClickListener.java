package app.base;

import android.view.View;

import app.download.RewardHolder;
import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment;
import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.app.scaffold.ui.me.MeFragment;
import com.alvera.app.scaffold.ui.post.PostActivity;
import com.alvera.app.scaffold.ui.post.edit.PostEditFragment;
import com.alvera.app.scaffold.ui.render.process.RenderProcessActivity;
import com.alvera.app.scaffold.ui.render.process.render.RenderDetailFragment;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.ui.settings.AboutActivity;
import com.alvera.app.scaffold.ui.tab.TabActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.app.scaffold.ui.workspace.design.DesignListFragment;
import com.alvera.app.scaffold.ui.workspace.videos.VideoListFragment;
import com.alvera.app.scaffold.view.FilterSheet;
import com.alvera.app.scaffold.view.share.ShareActivity;

import io.intercom.android.sdk.Intercom;

/**
 * One listener class serves many screens. The code given to the constructor is fixed and picks the
 * branch, so it must match a case below. Codes outside 0–23 fall to the default branch.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final int action;

    public NavigationClickListener(int i) {
        this.action = i;
    }

    // Click handlers of several screens, selected by the action code.
    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                int defaultValue = BaseLoadMoreFragment.DEFAULT_VALUE;
                return;
            }
            case 1: {
                int defaultIndex = CommunityDetailActivity.DEFAULT_INDEX;
                return;
            }
            case 2: {
                int defaultIndex = VideoDetailPlayFragment.DEFAULT_INDEX;
                return;
            }
            case 3: {
                int defaultIndex = VideoDetailPlayFragment.DEFAULT_INDEX;
                return;
            }
            case 4: {
                int defaultIndex = VideoDetailPlayFragment.DEFAULT_INDEX;
                return;
            }
            case 5: {
                int noId = DesignDetailActivity.NO_ID;
                return;
            }
            case 6: {
                int noValue = MeFragment.NO_VALUE;
                // Example: challengeId 42 opens "/challenge/42?easymode=true". A null id is
                // formatted as the text "null".
                WebActivity.openUrl(v.getContext(), String.format("/challenge/%s?easymode=true", RewardHolder.info.challengeId));
                return;
            }
            case 7: {
                int noValue = MeFragment.NO_VALUE;
                // The click is logged before the messenger opens. Case 19 opens the same messenger
                // without logging.
                App.instance.logClick("customer_service", null);
                Intercom.client().displayMessenger();
                return;
            }
            case 8: {
                int noValue = MeFragment.NO_VALUE;
                // Relative path, passed as is to WebActivity.openUrl.
                WebActivity.openUrl(v.getContext(), "/pub/mobile/h5/subscription");
                return;
            }
            case 9: {
                int initialStep = PostActivity.INITIAL_STEP;
                return;
            }
            case 10: {
                int defaultValue = PostEditFragment.DEFAULT_VALUE;
                return;
            }
            case 11: {
                int maxStep = RenderProcessActivity.REQUEST_MAX_STEP;
                return;
            }
            case 12: {
                int maxStep = RenderProcessActivity.REQUEST_MAX_STEP;
                // Cases 12, 21 and 22 all open the render tab with the view's context.
                TabActivity.startRenderTab(v.getContext());
                return;
            }
            case 13: {
                int maxStep = RenderProcessActivity.REQUEST_MAX_STEP;
                return;
            }
            case 14: {
                int maxStep = RenderProcessActivity.REQUEST_MAX_STEP;
                return;
            }
            case 15: {
                int maxStep = RenderProcessActivity.REQUEST_MAX_STEP;
                return;
            }
            case 16: {
                String[] resolutions = RenderDetailFragment.RESOLUTIONS;
                return;
            }
            case 17:
                return;
            case 18: {
                int defaultInt = ReportActivity.DEFAULT_INT;
                return;
            }
            case 19: {
                int defaultInt = AboutActivity.DEFAULT_INT;
                Intercom.client().displayMessenger();
                return;
            }
            case 20: {
                int defaultValue = DesignListFragment.DEFAULT_VALUE2;
                WebActivity.openUrl(v.getContext(), "/pub/mobile/h5/guide");
                return;
            }
            case 21: {
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                TabActivity.startRenderTab(v.getContext());
                return;
            }
            case 22: {
                int defaultValue = VideoListFragment.DEFAULT_VALUE;
                TabActivity.startRenderTab(v.getContext());
                return;
            }
            case 23: {
                int noValue = FilterSheet.NO_VALUE;
                return;
            }
            default: {
                String sharedContent = ShareActivity.sharedContent;
                return;
            }
        }
    }
}
