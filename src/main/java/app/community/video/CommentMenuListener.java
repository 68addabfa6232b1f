/*
 * Acts on the row the user picks in a comment's action sheet by matching the tapped label's text
 * against the same string resources the sheet was built from; the index is ignored. Reply goes
 * back through the owning handler. Delete opens a confirmation dialog whose button passes the id
 * to DeleteConfirmListener. Report opens the report screen for this comment id.
 */
package app.community.video;

import com.alvera.app.scaffold.http.OtherRepository;
import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;
import com.alvera.app.scaffold.ui.report.ReportActivity;
import com.alvera.app.scaffold.view.ActionSheet;
import com.alvera.capp.R;

import java.util.Objects;

import app.dialog.NormalDialog;

/**
 * Handles the choice made in a comment's action sheet.
 */
public final class CommentMenuListener extends ActionSheet.ActionSheetListener {
    public final CommentActionHandler owner;
    public final String id;

    public CommentMenuListener(CommentActionHandler handler, String id) {
        this.owner = handler;
        this.id = id;
    }

    @Override
    public void onItemClick(int index, String label) {
        // Labels are compared by text, so if two entries ever share the same string, the first
        // matching branch here wins.
        String replyLabelText = owner.fragment.getString(R.string.capp_9de685f82);
        if (Objects.equals(label, replyLabelText)) {
            owner.onReplyClick(id);
            return;
        }

        String deleteLabelText = owner.fragment.getString(R.string.capp_0d8933888);
        if (Objects.equals(label, deleteLabelText)) {
            VideoDetailPlayFragment fragment = owner.fragment;

            // The dialog is shown first, then given its message and a single delete button whose
            // callback performs the deletion.
            NormalDialog dialog = new NormalDialog(fragment.activity);
            dialog.show();
            dialog.setMessage(fragment.getString(R.string.capp_41d633bf2));
            dialog.setButtons(fragment.getString(R.string.capp_0d8933888), "#DF2A40", new DeleteConfirmListener(fragment, id));
            return;
        }

        String reportLabelText = owner.fragment.getString(R.string.capp_b6246172a);
        if (Objects.equals(label, reportLabelText)) {
            VideoDetailPlayFragment fragment = owner.fragment;
            ReportActivity.start(fragment.resultLauncher, fragment.activity, OtherRepository.ReportType.COMMENT, id);
            return;
        }

        // Any label not matched above, like or unlike, falls through to likeComment.
        VideoDetailPlayFragment fragment = owner.fragment;
        // This calls the presenter directly, so it neither checks nor sets isCommentLikePending
        // the way onLikeClick does.
        fragment.presenter.likeComment(id);
    }
}
