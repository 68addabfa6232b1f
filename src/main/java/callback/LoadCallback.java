/*
 * Builds the list shown when a post opens on one comment, from a pair of that comment and the
 * first page, then hands it to the presenter's view and, when a parent id is set, asks the
 * presenter for that parent's replies.
 */
package callback;

import android.util.Pair;

import com.alvera.app.scaffold.http.data.CommentListData;

import java.util.ArrayList;

import app.community.model.CommentItem;
import community.CommunityDetailPresenter;
import functions.Consumer;
import tracking.HiddenContent;

/**
 * Kind 1: the first comment page of a post opened on one comment. That comment (or its parent)
 * comes first, marked, and the page leaves it out; a parent's replies are opened under it.
 */
public final class LoadCallback implements Consumer<Pair<CommentListData.Comment, CommentListData>> {
    public final CommunityDetailPresenter presenter;
    public final int kind;
    public final String parentId;
    public final String commentId;

    public LoadCallback(CommunityDetailPresenter presenter, int kind, String parentId, String commentId) {
        this.presenter = presenter;
        this.kind = kind;
        this.parentId = parentId;
        this.commentId = commentId;
    }

    @Override
    public void accept(Pair<CommentListData.Comment, CommentListData> result) {
        CommentItem first = CommunityDetailPresenter.toCommentItem(result.first, false);
        first.highlighted = true;
        // Recorded on the presenter so the presenter holds which comment was placed first.
        presenter.excludedCommentId = first.id;
        ArrayList<CommentItem> list = new ArrayList<>();
        list.add(first);
        // A page with a null comment list still yields a one-item list holding just the first
        // comment.
        if (result.second.getComments() != null) {
            for (CommentListData.Comment comment : result.second.getComments()) {
                String id = comment.getObsCommentId();
                // Skips hidden ids and the one already placed first, e.g. first c7 and page c3,
                // c7, c9 with c9 hidden gives c7, c3.
                if (!HiddenContent.commentKeys.contains(id) && !id.equals(first.id)) {
                    list.add(CommunityDetailPresenter.toCommentItem(comment, false));
                }
            }
        }
        // hasMore is true only when the page says TRUE; a null flag counts as no more pages.
        presenter.view.onCommentsLoaded(list, Boolean.TRUE.equals(result.second.getHasMore()), true);
        // Runs after the list is shown, so the replies load beneath a comment that is already
        // displayed.
        if (parentId != null) {
            presenter.loadReplies(null, parentId);
        }
    }
}
