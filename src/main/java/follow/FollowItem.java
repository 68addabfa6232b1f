/*
 * Holds the data for one row of a follow list; every field is fixed once built except relation.
 */
package follow;

import com.alvera.app.scaffold.common.user.UserEntity;

/**
 * One row of a follow list.
 */
public final class FollowItem {
    public final String userId;
    public final String avatarUrl;
    public final UserEntity.UserType diamondType;
    public final String name;
    public final int followerCount;
    public final String profile;
    /**
     * Left mutable so FollowResultCallback can write the server's new relation into the row in
     * place and redraw that position.
     */
    public UserEntity.FollowStatus relation;

    public FollowItem(String userId, String avatarUrl, UserEntity.UserType diamondType, String name, int followerCount,
                      String profile, UserEntity.FollowStatus relation) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.diamondType = diamondType;
        this.name = name;
        this.followerCount = followerCount;
        this.profile = profile;
        this.relation = relation;
    }
}
