package com.alvera.app.scaffold.ui.community;

import app.dialog.NormalDialog;
import observer.CallbackObserver;
import reactive.Call;

/**
 * Confirmation callback that removes a content item through the presenter's repository.
 *
 */
public final class RemoveContentCallback extends NormalDialog.ConfirmCallback {

    public final CommunityWaterFallFragment fragment;

    public final int position;

    public final String contentId;

    public RemoveContentCallback(CommunityWaterFallFragment fragment, int position, String contentId) {
        this.fragment = fragment;
        this.position = position;
        this.contentId = contentId;
    }

    @Override
    public final void onConfirm() {
        CommunityPresenter presenter = this.fragment.presenter2;
        Call request = presenter.communityRepository.removeContent(contentId);
        // On success, mode 4 removes the row of contentId. On failure, the error goes to
        // CommunityEventHandler mode 3.
        ResultConsumer onSuccess = new ResultConsumer(presenter, position, 4, contentId);
        CommunityEventHandler onError = new CommunityEventHandler(presenter, 3);
        // The observer is subscribed before it is added, so a synchronous result still reaches it.
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        request.subscribe(observer);
        presenter.disposer.add(observer);
    }

}
