package app.result;

import android.content.Intent;

import com.alvera.app.scaffold.http.data.LoginData;
import com.alvera.app.scaffold.ui.login.NewLoginActivity;
import com.alvera.app.scaffold.ui.settings.intent.UserNameSetActivity;

import app.login.LoginSuccessConsumer;
import functions.Consumer;

/**
 * A successful Google or Facebook log-in (kind 3): the session is kept and the login screen
 * closes; a new account first sets its user name.
 */
public final class ThirdLoginHandler implements Consumer<LoginData> {
    public final int kind;
    public final NewLoginActivity activity;
    public final String provider;

    public ThirdLoginHandler(int kind, NewLoginActivity activity, String provider) {
        this.kind = kind;
        this.activity = activity;
        this.provider = provider;
    }

    @Override
    public void accept(LoginData data) {
        LoginSuccessConsumer.saveSession(data, provider);
        if (Boolean.TRUE.equals(data.getNewRegister())) {
            activity.startActivity(new Intent(activity, UserNameSetActivity.class));
        }
        activity.finish();
    }
}
