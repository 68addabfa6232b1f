/*
 * Confirm callback for the delete dialog: it holds the fragment and the comment id, and on confirm
 * asks the fragment's presenter to delete that comment.
 */
package app.community.video;

import com.alvera.app.scaffold.ui.community.detail.video.VideoDetailPlayFragment;

import app.dialog.NormalDialog;

/**
 * Deletes the comment once the dialog is confirmed.
 */
public final class DeleteConfirmListener extends NormalDialog.ConfirmCallback {
    public final VideoDetailPlayFragment fragment;
    public final String id;

    public DeleteConfirmListener(VideoDetailPlayFragment fragment, String id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void onConfirm() {
        fragment.presenter.deleteComment(id);
    }
}
