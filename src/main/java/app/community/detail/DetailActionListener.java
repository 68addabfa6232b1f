/*
 * One click listener class serves many buttons on the community detail screen, and the action code
 * fixed in the constructor picks the branch onClick runs. The branches slide the navigation panel
 * in or out, close or open the comment input, build and show an action sheet, open the author's
 * profile, send collect or like requests guarded by the activity's requestPending flag, start a
 * refresh, or send the drafted comment. All shared state lives on the activity; the listener
 * itself holds only the code and the activity reference.
 */
package app.community.detail;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.alvera.app.scaffold.utils.CommonUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.ShowSheetTask;
import app.download.ResourceUtils;
import community.CommunityDetailPresenter;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.me.profile.ProfileActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.app.scaffold.view.EnhancedRecyclerView;
import com.alvera.capp.R;

import java.util.ArrayList;

public final class DetailActionListener implements View.OnClickListener {
    /**
     * Codes 0 to 8 have their own branches; any other value falls to the default branch, which
     * sends the comment draft.
     */
    public final int action;
    public final CommunityDetailActivity activity;

    public DetailActionListener(CommunityDetailActivity activity, int actionType) {
        action = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The panel is made visible first so that its fade from 0 to 1 alpha can be seen
                // while the content slides back to translationX 0.
                activity.navigationLayout.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(activity.findViewById(R.id.design_detail_navigation_content_parent),
                        "translationX", new float[]{0.0F}).start();
                ObjectAnimator.ofFloat(activity.navigationLayout, "alpha", new float[]{0.0F, 1.0F}).start();
                return;
            case 1:
                {
                    // Slides the content out by the right navigation width read from the dimension
                    // resource, then fades the panel; NavigationHideListener is attached to the
                    // fade animator, so its callbacks fire as that fade runs and ends.
                    ObjectAnimator.ofFloat(activity.findViewById(R.id.design_detail_navigation_content_parent),
                            "translationX",
                            new float[]{ResourceUtils.resolveDimension(R.dimen.design_detail_right_nav_width)}).start();
                    ObjectAnimator animator = ObjectAnimator.ofFloat(activity.navigationLayout, "alpha",
                            new float[]{1.0F, 0.0F});
                    animator.addListener(new CommunityDetailActivity.NavigationHideListener(activity));
                    animator.start();
                    return;
                }
            case 2:
                {
                    activity.hideCommentInput();
                    return;
                }
            case 3:
                {
                    activity.showCommentInput(null);
                    return;
                }
            case 4:
                {
                    // Entries are added in order: copy only when canCopy is set, the second only
                    // when moreOptionEnabled is set, and the last always, so the sheet lists one
                    // to three titles and their positions shift with these flags.
                    ArrayList<String> list = new ArrayList<>();
                    if (activity.detail.canCopy) {
                        list.add(activity.getString(R.string.capp_copy));
                    }
                    if (activity.detail.moreOptionEnabled) {
                        list.add(activity.getString(R.string.capp_0d8933888));
                    }
                    list.add(activity.getString(R.string.capp_b6246172a));
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    String[] titles = list.toArray(new String[0]);
                    CommunityActionListener menuListener = new CommunityActionListener(activity);
                    String name = ActionSheet.class.getName();
                    // The cancel title is null, and a touch outside the sheet closes it.
                    Bundle bundle = CommonUtils.bundleOf("cancel_button_title", null);
                    bundle.putStringArray("other_button_titles", titles);
                    bundle.putBoolean("cancelable_ontouchoutside", true);
                    ActionSheet sheet = (ActionSheet) Fragment.instantiate(activity, name, bundle);
                    sheet.listener = menuListener;
                    // The show is posted only while the sheet reports itself dismissed and the
                    // fragment manager has not saved its state; otherwise the tap shows no sheet.
                    if (sheet.dismissed && !supportFragmentManager.isStateSaved()) {
                        sheet.dismissed = false;
                        new Handler().post(new ShowSheetTask(sheet, 1, supportFragmentManager, "actionSheet"));
                    }
                    return;
                }
            case 5:
                {
                    Intent intent = new Intent(activity, ProfileActivity.class);
                    // The author id from the loaded detail is passed under the extra key userId.
                    intent.putExtra("userId", activity.detail.authorId);
                    activity.startActivity(intent);
                    return;
                }
            case 6:
                // requestPending drops repeat taps so only one request goes out while the flag is
                // set.
                if (!activity.requestPending) {
                    ((CommunityDetailPresenter) activity.presenter).collectContent(activity.contentId);
                    activity.requestPending = true;
                }
                return;
            case 7:
                // Collect and like share the same flag, so a pending request of either kind blocks
                // both.
                if (!activity.requestPending) {
                    ((CommunityDetailPresenter) activity.presenter).likeContent(activity.contentId);
                    activity.requestPending = true;
                }
                return;
            case 8:
                {
                    EnhancedRecyclerView recyclerView = activity.contentView;
                    // Without a content view the tap does nothing, not even the reload.
                    if (recyclerView != null) {
                        recyclerView.setRefreshing(true);
                        ((CommunityDetailPresenter) activity.presenter).loadDetail();
                    }
                    return;
                }
            default:
                {
                    ((CommunityDetailPresenter) activity.presenter).sendComment(activity.draft,
                            activity.replyToId);
                    // The send label is swapped for a progress indicator and the button disabled,
                    // and nothing in this listener turns them back.
                    activity.findViewById(R.id.community_detail_comment_send_text).setVisibility(View.GONE);
                    activity.findViewById(R.id.community_detail_comment_send_progress).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.community_detail_comment_send).setEnabled(false);
                    return;
                }
        }
    }
}
