/*
 * Handles a dialog button for an SSL error: cancels the pending WebView load when a handler was
 * given, then shows the activity's error dialog with its default code and sets loadError.
 */
package app.auth;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorCancelListener implements DialogInterface.OnClickListener {

    public final AuthorizeActivity activity;
    public final SslErrorHandler handler;

    public SslErrorCancelListener(AuthorizeActivity activity, SslErrorHandler handler) {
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
