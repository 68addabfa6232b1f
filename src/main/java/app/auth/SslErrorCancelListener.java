package app.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorCancelListener implements DialogInterface.OnClickListener {

    public final AuthorizeActivity presenter;
    public final SslErrorHandler handler;

    public SslErrorCancelListener(AuthorizeActivity presenter, SslErrorHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        AuthorizeActivity presenter = this.presenter;
        SslErrorHandler handler = this.handler;
        // The handler may be null. When present it is cancelled so the page load stops, then the
        // default error dialog shows and loadError is set.
        if (handler != null) {
            presenter.getClass();
            handler.cancel();
        }
        presenter.showErrorDialog(presenter.defaultErrorCode);
        presenter.loadError = true;
    }
}
