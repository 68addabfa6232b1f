package app.message;

import android.view.View;

import com.alvera.app.scaffold.ui.message.system.MessageSystemAdapter;
import com.alvera.app.scaffold.ui.message.system.MessageSystemFragment;
import com.alvera.app.scaffold.ui.message.system.SystemFragmentListener;

import app.log.AppUtils;
import observer.CallbackObserver;

/**
 * A tap on a system notice's text (0) or row (1) marks it read, on the server when it was unread.
 */
public final class SystemItemClickListener implements View.OnClickListener {
    public final MessageSystemAdapter.SystemItemDelegate delegate;
    public final MessageItem item;
    public final int kind;

    public SystemItemClickListener(MessageSystemAdapter.SystemItemDelegate delegate, MessageItem item, int kind) {
        this.delegate = delegate;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        markRead(delegate, item, null);
    }

    /** Marks item read (telling the server if it was unread), then follows path if one is given. */
    public static void markRead(MessageSystemAdapter.SystemItemDelegate delegate, MessageItem item, String path) {
        MessageSystemFragment fragment = ((SystemFragmentListener) delegate.listener).fragment;
        if (!item.read) {
            MessagePresenter presenter = fragment.presenter;
            CallbackObserver<String> observer = new CallbackObserver<>(done -> {
            }, AppUtils::logException);
            presenter.repository.postRead(item.id).subscribe(observer);
            presenter.disposer.add(observer);
        }
        fragment.markRead(item.id, path);
    }
}
