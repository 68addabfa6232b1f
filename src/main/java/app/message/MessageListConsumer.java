/*
 * Sends the message presenter's request results to its MessageFragment by mode. Mode 0 shows the
 * sessions page, mode 1 stops the refresh spinner and logs the error, mode 2 posts a record event
 * and reloads the sessions, and any other mode logs the error.
 */
package app.message;

import com.alvera.app.scaffold.ui.message.MessageFragment;

import app.event.EventRecord;
import app.log.AppLog;
import app.log.AppUtils;
import functions.Consumer;

/**
 * Results of the message centre's requests: 0 sessions loaded, 1 loading failed, 2 all marked
 * read, 3 marking failed.
 */
public final class MessageListConsumer implements Consumer<Object> {
    public final MessagePresenter presenter;
    public final int mode;

    public MessageListConsumer(MessagePresenter presenter, int mode) {
        this.presenter = presenter;
        this.mode = mode;
    }

    @Override
    public void accept(Object value) {
        // The presenter's view must be a MessageFragment in every mode, or this cast throws.
        MessageFragment fragment = (MessageFragment) presenter.view;
        switch (mode) {
            case 0:
                fragment.showSessions((MessagePresenter.SessionsPage) value);
                break;
            case 1:
                fragment.refreshLayout.setRefreshing(false);
                AppUtils.logException((Throwable) value);
                break;
            case 2:
                // The tab bar's unread dot reloads on this record.
                AppLog.post(new EventRecord(0, null, true));
                presenter.loadSessions();
                break;
            default:
                AppUtils.logException((Throwable) value);
                break;
        }
    }
}
