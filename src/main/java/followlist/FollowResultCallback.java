package followlist;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.follow.FollowListFragment;

import app.log.AppUtils;
import follow.FollowListPresenter;
import functions.Consumer;

/**
 * Kind 0: a follow or unfollow from row pos succeeded; the server's new relation is shown and the
 * list reports the change when it closes. Kind 1: it failed.
 */
public final class FollowResultCallback implements Consumer<Object> {
    public final int pos;
    public final int kind;
    public final FollowListPresenter presenter;

    public FollowResultCallback(int pos, int kind, FollowListPresenter presenter) {
        this.pos = pos;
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
        fragment.adapter2.items.get(pos).relation = UserEntity.FollowStatus.of(Integer.valueOf(String.valueOf(value)));
        fragment.adapter2.notifyItemChanged(pos);
        fragment.hasPendingEvent = true;
    }
}
