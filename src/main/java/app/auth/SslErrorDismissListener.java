package app.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorDismissListener implements DialogInterface.OnClickListener {

    public final AuthorizeActivity presenter;
    public final SslErrorHandler handler;

    public SslErrorDismissListener(AuthorizeActivity presenter, SslErrorHandler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int n) {
        AuthorizeActivity presenter = this.presenter;
        SslErrorHandler handler = this.handler;
        // Same steps as SslErrorCancelListener: a non-null SSL handler is cancelled, the default
        // error dialog is shown, and loadError is flagged.
        if (handler != null) {
            presenter.getClass();
            handler.cancel();
        }
        presenter.showErrorDialog(presenter.defaultErrorCode);
        presenter.loadError = true;
    }
}
