/*
 * Confirms the mark-all-read dialog by posting an all-read request through the fragment's
 * presenter and routing the result back to that presenter.
 */
package app.message;

import com.alvera.app.scaffold.ui.message.MessageFragment;

import app.dialog.NormalDialog;
import observer.CallbackObserver;
import reactive.Call;

public final class MarkAllReadAction extends NormalDialog.ConfirmCallback {
    public final MessageFragment fragment;

    public MarkAllReadAction(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        MessagePresenter presenter = this.fragment.presenter;
        Call call = presenter.repository.postAllRead();
        // Success and failure go to separate MessageListConsumers on the same presenter, told
        // apart only by the int code.
        MessageListConsumer onSuccess = new MessageListConsumer(presenter, 2);
        MessageListConsumer onError = new MessageListConsumer(presenter, 3);
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        presenter.disposer.add(observer);
    }
}
