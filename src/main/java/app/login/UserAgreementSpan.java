package app.login;

import android.text.style.ClickableSpan;
import android.view.View;

import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

/**
 * Opens the user agreement when the span is tapped. The path has no host and goes to
 * WebActivity.openUrl, which resolves it against the base URL.
 */
public final class UserAgreementSpan extends ClickableSpan {

    public final NewLoginActivity activity;

    public UserAgreementSpan(NewLoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebActivity.openUrl(this.activity, "/pub/mobile/h5/user-agreement");
    }
}
