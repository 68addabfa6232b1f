/*
 * Routes a tap in a comment's action sheet by matching the tapped label against the activity's
 * localized strings. Reply goes to the owner, delete asks for confirmation in a dialog, report
 * opens the report screen, and any other label calls the presenter's likeComment. Every branch
 * acts on the comment id fixed at construction, and all of them reach the activity through owner.
 */
package com.alvera.app.scaffold.ui.community.detail;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.capp.R;

import app.community.detail.CommentDeleteCallback;
import community.CommunityDetailPresenter;
import app.dialog.NormalDialog;
import util.StringUtils;

public final class CommentOptionListener extends ActionSheet.ActionSheetListener {
    /**
     * Supplies the reply handler and, through its activity field, the context, presenter and
     * result launcher that the other branches use.
     */
    public final CommunityDetailActivity.CommentActionListener owner;
    public final String commentId;

    public CommentOptionListener(CommunityDetailActivity.CommentActionListener owner, String commentId) {
        super();
        this.owner = owner;
        this.commentId = commentId;
    }

    @Override
    public final void onItemClick(int i, String s) {
        // The first label goes to the owner's reply handler with this comment's id.
        if (StringUtils.isEqual(s, owner.activity.getString(R.string.capp_9de685f82))) {
            owner.onReplyClick(commentId);
        } else {
            CommunityDetailActivity activity = owner.activity;

            // Nothing is deleted here: the dialog's confirm button carries the same delete label
            // and a CommentDeleteCallback holding the activity and this id.
            if (StringUtils.isEqual(s, activity.getString(R.string.capp_0d8933888))) {
                final String commentId = this.commentId;
                NormalDialog dialog = new NormalDialog(activity);
                dialog.show();
                dialog.setMessage(activity.getString(R.string.capp_41d633bf2));
                dialog.setButtons(activity.getString(R.string.capp_0d8933888), "#DF2A40", new CommentDeleteCallback(activity, commentId));
            } else if (StringUtils.isEqual(s, activity.getString(R.string.capp_b6246172a))) {
                final String commentId = this.commentId;
                // The report screen is given the activity's resultLauncher, the COMMENT report
                // type and this comment's id.
                ReportActivity.start(activity.resultLauncher, activity, OtherRepository.ReportType.COMMENT, commentId);
            } else {
                // The label left is the like or unlike entry: the presenter toggles the like.
                final String commentId = this.commentId;
                ((CommunityDetailPresenter) activity.presenter).likeComment(commentId);
            }
        }
    }

}
