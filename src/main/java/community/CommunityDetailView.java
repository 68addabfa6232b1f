package community;

import com.alvera.app.scaffold.common.user.UserEntity;

import java.util.ArrayList;

import app.base.MessageView;
import app.community.model.CommentItem;
import model.VideoDetail;

/**
 * What CommunityDetailPresenter reports back: the post, its like and collect results, and the
 * comment list. The defaults are what a page without those parts does.
 */
public interface CommunityDetailView extends MessageView {
    void bindDetail(VideoDetail detail);

    void onCommentsLoaded(ArrayList comments, boolean hasMore, boolean refresh);

    void onRepliesLoaded(ArrayList replies, String parentId, boolean hasMore);

    void onLoadError();

    void onCollectResult(boolean success);

    void onLikeResult(boolean success);

    void onCommentAdded(CommentItem item, String parentId);

    void onCommentFailed();

    void onCommentLiked(String commentId, boolean success);

    void onCommentDeleted(String commentId);

    default void onContentRemoved() {
    }

    default void onRefreshFailed() {
    }

    default void onSilentResult(String commentId, boolean pin) {
    }

    default void onUserUpdated(String userId, UserEntity.Profile profile) {
    }
}
