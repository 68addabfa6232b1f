package app.community.detail;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityCommentAdapter;

import app.community.model.CommentItem;

/**
 * The like state is fixed when the listener is built, so a listener keeps sending that same value
 * until it is replaced.
 */
public final class ItemToggleListener implements View.OnClickListener {
    public final CommunityCommentAdapter manager;
    public final CommentItem comment;
    public final boolean enabled;

    public ItemToggleListener(CommunityCommentAdapter adapter, CommentItem item, boolean isEnabled) {
        manager = adapter;
        comment = item;
        enabled = isEnabled;
    }

    @Override
    public final void onClick(View view) {
        CommunityCommentAdapter.CommentActionListener listener = manager.listener;
        if (listener != null) {
            listener.onLikeChanged(comment.id, enabled);
        }
    }
}
