/*
 * Converts one page of follow-list data into FollowItem rows and hands them, with whether more
 * pages exist and the refresh flag, to the presenter's view cast to FollowListFragment.
 */
package follow;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.data.FollowListData;
import com.alvera.app.scaffold.http.data.UserCard;
import com.alvera.app.scaffold.ui.follow.FollowListFragment;

import java.util.ArrayList;

import functions.Consumer;

/**
 * Turns one page of followers or followings into rows of the list.
 */
public final class FollowListCallback implements Consumer<Object> {
    public final FollowListPresenter presenter;
    /**
     * Passed through unchanged as the last argument of onListLoaded.
     */
    public final boolean refresh;

    public FollowListCallback(FollowListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object value) {
        // Throws ClassCastException if the value is not a FollowListData.
        FollowListData data = (FollowListData) value;
        ArrayList<FollowItem> items = new ArrayList<>();
        // A null record list yields an empty row list, still delivered to the fragment.
        if (data.getRecords() != null) {
            for (UserCard card : data.getRecords()) {
                UserCard.UserInfo info = card.getUserInfo();
                // Defaults to BASIC; the loop keeps the last type whose code equals the authority,
                // so a null authority or one matching no code stays BASIC.
                UserEntity.UserType type = UserEntity.UserType.BASIC;
                for (UserEntity.UserType candidate : UserEntity.UserType.values()) {
                    if (info.getAuthority() != null && candidate.code == info.getAuthority()) {
                        type = candidate;
                    }
                }
                // A null follower count becomes 0, and the relation is mapped through
                // FollowStatus.of.
                items.add(new FollowItem(info.getKid(), info.getAvatar(), type, info.getName(),
                        card.getFollowersCount() == null ? 0 : card.getFollowersCount(), info.getPersonalProfile(),
                        UserEntity.FollowStatus.of(card.getUserFollowerStatus())));
            }
        }
        ((FollowListFragment) presenter.view).onListLoaded(items, Boolean.TRUE.equals(data.getHasMore()), refresh);
    }
}
