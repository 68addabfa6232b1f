/*
 * Shows one type of community message as a paged list and loads each page through the presenter's
 * message repository. initAfterAttach creates the presenter that requestData later casts and
 * reads, so it must run first. Each request subscribes an observer whose success path goes to
 * MessageListConsumer and whose failure path calls onLoadFailed.
 */
package com.alvera.app.scaffold.ui.message.community;

import app.log.AppLog;

import observer.CallbackObserver;

import app.base.SimpleLoadMoreAdapter;

import app.event.MessageReadEvent;

import com.alvera.app.scaffold.ui.base.BaseOnlyListFragment;

import app.community.MessageCommunityView;
import app.community.MessageListConsumer;

import reactive.Call;


/**
 * 消息-社区
 */

public class MessageCommunityFragment extends BaseOnlyListFragment implements MessageCommunityView {

    /**
     * When this is null, requestData sends no request.
     */
    public MessageCommunityItem.MessageType messageType;
    public static final int INITIAL_PAGE = 0;
    public boolean reportOnDestroy = false;

    @Override
    public final void initAfterAttach() {
        presenter = new MessageCommunityPresenter(activity, this);
    }

    @Override
    public final void requestData(int page, boolean refresh) {
        MessageCommunityPresenter communityPresenter = (MessageCommunityPresenter) presenter;
        MessageCommunityItem.MessageType type = this.messageType;
        if (type != null) {
            // Category code of the message list for the selected type
            int ordinal = type.ordinal();
            String category = ordinal != 0 ? ordinal != 3 ? "3FO4K4VY96XX" : "3FO4K4VYAFFB" : "3FO4K4VY93LW";
            Call messageList = communityPresenter.messageRepository.getMessageListV2(category, page);
            MessageListConsumer onSuccess = new MessageListConsumer(communityPresenter, type, refresh);
            ErrorConsumer onError = new ErrorConsumer(this);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            messageList.subscribe(observer);
            // The observer is added to the presenter's inherited disposer after subscribing.
            communityPresenter.disposer.add(observer);
        }
    }

    @Override
    public final SimpleLoadMoreAdapter createAdapter() {
        return new MessageCommunityAdapter(new CommunityFragmentListener(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The read event is posted only when this flag has been set.
        if (reportOnDestroy) {
            AppLog.post(new MessageReadEvent());
        }
    }
}
