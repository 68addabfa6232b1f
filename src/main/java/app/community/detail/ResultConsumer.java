/*
 * Delivers the success result of a community request to the presenter's view. `type` picks the
 * view callback, and `key` is the id handed back with it. Likes, unlikes, added comments and
 * replies, a page of replies, deletions and follow status each have a case.
 */
package app.community.detail;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.data.CommentListData;
import com.alvera.app.scaffold.http.data.UserCard;

import community.CommunityDetailPresenter;
import functions.Consumer;
import presenter.VideoDetailPlayView;
import tracking.HiddenContent;

import java.util.ArrayList;

public final class ResultConsumer implements Consumer {
    public final int type;
    public final CommunityDetailPresenter presenter;
    public final String key;

    public ResultConsumer(CommunityDetailPresenter communityDetailPresenter, String str, int type) {
        this.type = type;
        this.presenter = communityDetailPresenter;
        this.key = str;
    }

    @Override
    public final void accept(Object obj) {
        // Types 0 and 7 both report a like, while type 1 and every unlisted type report an unlike.
        switch (this.type) {
            case 0:
                this.presenter.view.onCommentLiked(this.key, true);
                return;
            case 1:
                this.presenter.view.onCommentLiked(this.key, false);
                return;
            case 2:
                // A non-null `key` marks the new comment as a reply, so a null key means a
                // top-level comment.
                this.presenter.view.onCommentAdded(CommunityDetailPresenter.toCommentItem((CommentListData.Comment) obj, this.key != null), this.key);
                return;
            case 3: {
                CommentListData data = (CommentListData) obj;
                // Hidden comments are dropped and each remaining one is built as a reply; unlike
                // the top-level comment page, `excludedCommentId` is not checked here.
                ArrayList list = new ArrayList<>();
                for (CommentListData.Comment comment : data.getComments()) {
                    String obsCommentId = comment.getObsCommentId();
                    if (HiddenContent.commentKeys.contains(obsCommentId)) {
                        continue;
                    }
                    list.add(CommunityDetailPresenter.toCommentItem(comment, true));
                }
                boolean hasMore = data.getHasMore();
                this.presenter.view.onRepliesLoaded(list, this.key, hasMore);
                return;
            }
            case 4:
                this.presenter.view.onCommentDeleted(this.key);
                return;
            case 5: {
                UserCard card = (UserCard) obj;
                ((VideoDetailPlayView) this.presenter.view).updateFollowButton(this.key, UserEntity.FollowStatus.of(card.getUserFollowerStatus()));
                return;
            }
            case 6:
                this.presenter.view.onCommentAdded(CommunityDetailPresenter.toCommentItem((CommentListData.Comment) obj, true), this.key);
                return;
            case 7:
                this.presenter.view.onCommentLiked(this.key, true);
                return;
            default:
                this.presenter.view.onCommentLiked(this.key, false);
                return;
        }
    }
}
