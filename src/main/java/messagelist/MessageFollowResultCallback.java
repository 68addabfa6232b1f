/*
 * Handles the outcome of a follow-back request for one row of the community message list. With
 * kind 0, the value is the server's relation code: it updates that row's item, and then the row is
 * redrawn. Any other kind treats the value as a Throwable and only logs it.
 */
package messagelist;

import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityAdapter;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityFragment;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityPresenter;

import app.log.AppUtils;
import functions.Consumer;

/**
 * Kind 0: following back from row position succeeded; the row shows the server's new relation. Kind 1:
 * it failed.
 */
public final class MessageFollowResultCallback implements Consumer<Object> {
    public final MessageCommunityPresenter presenter;
    public final int position;
    public final int kind;

    public MessageFollowResultCallback(MessageCommunityPresenter presenter, int position, int kind) {
        this.presenter = presenter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind != 0) {
            AppUtils.logException((Throwable) value);
            return;
        }
        MessageCommunityFragment fragment = (MessageCommunityFragment) presenter.view;
        ((MessageCommunityAdapter) fragment.adapter).items.get(position).relation = UserEntity.FollowStatus.of(Integer.valueOf(String.valueOf(value)));
        fragment.adapter.notifyItemChanged(position);
    }
}
