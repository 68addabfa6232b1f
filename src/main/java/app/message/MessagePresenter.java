/*
 * Runs the message screen's repository requests. Each public method builds a Call, pairs success
 * and error handlers in a CallbackObserver, subscribes it and adds the observer to the inherited
 * disposer. Session loading combines two calls into one result, and marking a session read hands
 * the session id to the success handler.
 */
package app.message;

import androidx.appcompat.app.AppCompatActivity;
import app.base.BasePresenter;

import com.alvera.app.scaffold.http.MessageRepository;

import java.util.List;

import app.callback.ResultDispatcher;
import observer.CallbackObserver;
import reactive.Call;
import mapper.ResultMapper;
import util.ObservableUtils;

public final class MessagePresenter extends BasePresenter {
    /**
     * Each presenter owns its own repository, and MarkAllReadAction also issues its request
     * through this field.
     */
    public final MessageRepository repository = new MessageRepository();
    public final MessageContract view;

    public MessagePresenter(AppCompatActivity activity, MessageContract view) {
        super(activity, view);
        this.view = view;
    }

    public final void loadSessions() {
        // Joins the sessions and unread-message calls through one ResultMapper, so a single
        // observer handles both.
        Call call = Call.zip(repository.getSessions(), repository.getUnreadMessageV2(), new ResultMapper(17));
        MessageListConsumer onSuccess = new MessageListConsumer(this, 0);
        MessageListConsumer onError = new MessageListConsumer(this, 1);
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        this.disposer.add(observer);
    }

    public final void markAllSessionRead(String sessionId) {
        Call call = this.repository.markAllSessionRead(sessionId);
        // The session id rides along to the success handler; failures go to an error handler built
        // by ObservableUtils rather than a presenter callback.
        ResultDispatcher onSuccess = new ResultDispatcher(5, this, sessionId);
        ResultMapper onError = ObservableUtils.createErrorHandler(16, call);
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        this.disposer.add(observer);
    }

    /**
     * Plain holder for a list of sessions with three counts.
     */
    public static final class SessionsPage {
        public final List<MessageSession> sessions;
        public final int unreadCount;
        public final int messageCount;
        public final int pageCount;

        public SessionsPage(List<MessageSession> sessions, int unreadCount, int messageCount, int pageCount) {
            this.sessions = sessions;
            this.unreadCount = unreadCount;
            this.messageCount = messageCount;
            this.pageCount = pageCount;
        }
    }
}
