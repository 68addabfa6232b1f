package app.auth;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final AuthorizeActivity presenter;

    public CancelClickListener(AuthorizeActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        // The cancel button ends the flow with result code -2 and a fixed cancellation message.
        presenter.finishWithResult(-2, "User cancelled the Authorization");
    }
}
