/*
 * Converts one loaded page of community notifications into list rows, each tagged with the type
 * this consumer was made for. It passes them with the more-pages flag and refresh flag to the
 * presenter's fragment view.
 */
package app.community;

import com.alvera.app.scaffold.http.data.MessageNewData;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityFragment;
import com.alvera.app.scaffold.ui.message.community.MessageCommunityPresenter;

import java.util.ArrayList;

import functions.Consumer;

/**
 * Turns one page of community notifications of one type into rows of the list.
 */
public final class MessageListConsumer implements Consumer<Object> {
    public final MessageCommunityPresenter presenter;
    public final MessageCommunityItem.MessageType type;
    /**
     * Passed through unchanged to onListLoaded, so the fragment decides whether to replace or
     * append.
     */
    public final boolean refresh;

    public MessageListConsumer(MessageCommunityPresenter presenter, MessageCommunityItem.MessageType type, boolean refresh) {
        this.presenter = presenter;
        this.type = type;
        this.refresh = refresh;
    }

    @Override
    public void accept(Object value) {
        MessageNewData data = (MessageNewData) value;
        ArrayList<MessageCommunityItem> items = new ArrayList<>();
        // A null record list gives an empty page, but the fragment is still told. A null hasMore
        // is treated as false.
        if (data.getNotiRecordVos() != null) {
            for (MessageNewData.NotiRecordVo record : data.getNotiRecordVos()) {
                items.add(new MessageCommunityItem(type, record));
            }
        }
        ((MessageCommunityFragment) presenter.view).onListLoaded(items, Boolean.TRUE.equals(data.getHasMore()), refresh);
    }
}
