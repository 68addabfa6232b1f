/*
 * Confirm-button callback for the content removal dialog; it starts the removal request for the
 * content id it was built with.
 */
package app.community.detail;

import app.dialog.NormalDialog;
import community.CommunityDetailPresenter;
import observer.CallbackObserver;
import reactive.Call;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;

public final class RemoveContentCallback extends NormalDialog.ConfirmCallback {
    public final CommunityDetailActivity activity;
    public final String contentId;

    public RemoveContentCallback(CommunityDetailActivity communityDetailActivity, String str) {
        this.activity = communityDetailActivity;
        this.contentId = str;
    }

    @Override
    public final void onConfirm() {
        // Codes 8 and 9 route the request's success and error back to the presenter, and the
        // observer joins the presenter's disposables. It is not stored as `pendingTask`, so the
        // copy action's guard does not see it.
        CommunityDetailPresenter presenter = (CommunityDetailPresenter) this.activity.presenter;
        Call call = presenter.repository.removeContent(this.contentId);
        ContentActionConsumer onSuccess = new ContentActionConsumer(presenter, 8);
        ContentActionConsumer onError = new ContentActionConsumer(presenter, 9);
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        presenter.disposer.add(observer);
    }
}
