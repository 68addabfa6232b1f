/*
 * Handles a dialog button for an SSL error: when a handler is present the pending load is
 * cancelled rather than continued, then the default-code error dialog is shown and loadError
 * becomes true.
 */
package app.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorDismissListener implements DialogInterface.OnClickListener {

    public final AuthorizeActivity activity;
    public final SslErrorHandler handler;

    public SslErrorDismissListener(AuthorizeActivity activity, SslErrorHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (handler != null) {
            handler.cancel();
        }
        activity.showErrorDialog(activity.defaultErrorCode);
        activity.loadError = true;
    }
}
