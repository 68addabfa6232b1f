package app.community.detail;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityCommentAdapter;

import app.community.model.CommentItem;

/**
 * The expanded state is fixed when the listener is built, so a listener keeps sending that same value
 * until it is replaced.
 */
public final class ItemToggleListener implements View.OnClickListener {
    public final CommunityCommentAdapter adapter;
    public final CommentItem item;
    public final boolean expanded;

    public ItemToggleListener(CommunityCommentAdapter commentAdapter, CommentItem commentItem, boolean isExpanded) {
        adapter = commentAdapter;
        item = commentItem;
        expanded = isExpanded;
    }

    @Override
    public final void onClick(View view) {
        CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onRepliesToggle(item.id, expanded);
        }
    }
}
