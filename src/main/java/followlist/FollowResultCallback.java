package followlist;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.follow.FollowListFragment;

import app.log.AppUtils;
import follow.FollowListPresenter;
import functions.Consumer;

/**
 * Kind 0: a follow or unfollow from row position succeeded; the server's new relation is shown and the
 * list reports the change when it closes. Kind 1: it failed.
 */
public final class FollowResultCallback implements Consumer<Object> {
    public final int position;
    public final int kind;
    public final FollowListPresenter presenter;

    public FollowResultCallback(int position, int kind, FollowListPresenter presenter) {
        this.position = position;
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public void accept(Object value) {
        if (kind != 0) {
            AppUtils.logException((Throwable) value);
            return;
        }
        FollowListFragment fragment = (FollowListFragment) presenter.view;
        fragment.followAdapter.items.get(position).relation = UserEntity.FollowStatus.of(Integer.valueOf(String.valueOf(value)));
        fragment.followAdapter.notifyItemChanged(position);
        fragment.hasPendingEvent = true;
    }
}
