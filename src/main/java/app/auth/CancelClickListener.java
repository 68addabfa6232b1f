/*
 * Ends the authorization activity with result code -2 and a user-cancellation message whenever the
 * bound view is clicked.
 */
package app.auth;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AuthorizeActivity activity;

    public CancelClickListener(AuthorizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finishWithResult(-2, "User cancelled the Authorization");
    }
}
