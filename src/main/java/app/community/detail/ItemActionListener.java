/*
 * Per-row click listener for the comment list. The action code fixed at construction picks which
 * CommentActionListener callback receives the row's comment id, and every branch does nothing when
 * the adapter has no listener set. The more-replies branch also looks the row up in the adapter's
 * current items and passes the id of the nearest top-level comment at or above it.
 */
package app.community.detail;

import android.view.View;

import com.alvera.app.scaffold.ui.community.detail.CommunityCommentAdapter;

import java.util.ArrayList;

import app.community.model.CommentItem;

public final class ItemActionListener implements View.OnClickListener {
    public final int action;
    public final CommunityCommentAdapter adapter;
    public final CommentItem item;

    public ItemActionListener(CommunityCommentAdapter commentAdapter, CommentItem commentItem, int actionType) {
        action = actionType;
        adapter = commentAdapter;
        item = commentItem;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    // The listener is read at click time, so one set on the adapter after binding
                    // still gets the event.
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        String id = item.id;
                        // The position is looked up on each click rather than stored, so it
                        // reflects the adapter's items as they are now; a negative index ends the
                        // search with no result.
                        int index = adapter.indexOfComment(id);
                        CommentItem found;
                        // Walk back to the nearest comment that is not a reply
                        while (true) {
                            if (index < 0) {
                                found = null;
                                break;
                            }
                            ArrayList items = adapter.items;
                            // The row itself is checked first, so a top-level comment passes its
                            // own id twice. Example: items [A, r1, r2] where r1 and r2 are
                            // replies; clicking r2 starts at index 2, steps to 1 and then 0, and
                            // sends (r2, A).
                            if (!((CommentItem) items.get(index)).isReply) {
                                found = (CommentItem) items.get(index);
                                break;
                            }
                            index--;
                        }
                        // A row no longer listed, or one with no comment above it, asks nothing.
                        if (found != null) listener.onMoreRepliesClick(id, found.id);
                        return;
                    }
                    return;
                }
            case 1:
                {
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onReplyClick(item.id);
                    }
                    return;
                }
            case 2:
                {
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onLikeClick(item.id);
                    }
                    return;
                }
            case 3:
                {
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onUserClick(item.id);
                    }
                    return;
                }
            case 4:
                {
                    // Action 4 reports the same onUserClick call as action 3.
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onUserClick(item.id);
                    }
                    return;
                }
            default:
                {
                    // This branch handles every action code other than 0 to 4.
                    CommunityCommentAdapter.CommentActionListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onMoreClick(item.id);
                    }
                    return;
                }
        }
    }
}
