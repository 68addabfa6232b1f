package presenter;

import com.alvera.app.scaffold.common.user.UserEntity;

import community.CommunityDetailView;

/**
 * The video page: a post's view plus the author's follow button.
 */
public interface VideoDetailPlayView extends CommunityDetailView {
    void onPlaceholderShown();

    void onCommentsEmpty();

    void onFollowChanged(String userId, boolean success);

    void updateFollowButton(String userId, UserEntity.FollowStatus status);
}
