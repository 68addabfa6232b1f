/*
 * Confirm-button callback for the comment deletion dialog: on confirm it asks the community detail
 * presenter to delete the comment whose id it was built with.
 */
package app.community.detail;

import app.dialog.NormalDialog;
import community.CommunityDetailPresenter;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

public final class CommentDeleteCallback extends NormalDialog.ConfirmCallback {
    public final CommunityDetailActivity activity;
    public final String commentId;

    public CommentDeleteCallback(CommunityDetailActivity communityDetailActivity, String str) {
        this.activity = communityDetailActivity;
        this.commentId = str;
    }

    @Override
    public final void onConfirm() {
        ((CommunityDetailPresenter) this.activity.presenter).deleteComment(this.commentId);
    }
}
