/*
 * Handles a successful email log-in. saveSession stores the refresh token, copies the access token
 * into the JWT cookie, logs an analytics sign-up or login event, requests the user's profile and
 * posts EventLogin. accept then moves the log-in page on through its listener. ThirdLoginHandler
 * calls saveSession for Google and Facebook log-ins.
 */
package app.login;

import android.os.Bundle;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.common.user.UserEntity;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.http.data.LoginData;
import com.alvera.app.scaffold.ui.login.LoginFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.event.EventLogin;
import app.log.AppLog;
import functions.Consumer;
import mapper.ResultMapper;
import observer.CallbackObserver;

/**
 * A successful email log-in (kind 1): the session is kept and the login page is told to close.
 */
public final class LoginSuccessConsumer implements Consumer<LoginData> {
    public final LoginPresenter presenter;
    public final int kind;

    public LoginSuccessConsumer(LoginPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void accept(LoginData data) {
        // The session is saved first so the tokens are stored and EventLogin is posted before the
        // fragment's listener reacts.
        saveSession(data, "email");
        LoginFragment fragment = (LoginFragment) presenter.view;
        // With no listener attached, the session is still kept but the page is not moved on.
        if (fragment.listener != null) {
            fragment.listener.onNext(true, false);
        }
    }

    /**
     * Stores the tokens, logs the log-in or sign-up, loads the signed-in user and posts EventLogin.
     */
    public static void saveSession(LoginData data, String method) {
        TokenStore.saveRefreshToken(App.instance, data.getRefreshToken());
        TokenStore.syncJwtCookie(data.getAccessToken());
        Bundle params = new Bundle();
        params.putString("method", method);
        // A null newRegister counts as a plain log-in, not a sign-up.
        boolean signUp = Boolean.TRUE.equals(data.getNewRegister());
        FirebaseAnalytics.getInstance(App.instance).logEvent(signUp ? FirebaseAnalytics.Event.SIGN_UP : FirebaseAnalytics.Event.LOGIN, params);
        // Each field of the fetched profile is copied into a UserEntity builder, and the built
        // user replaces App.instance's user; errors go to ResultMapper(13).
        new UserRepository().getUserInfo().subscribe(new CallbackObserver<>(info -> {
            UserEntity.Builder user = UserEntity.builder();
            user.obsUserId = info.getId();
            user.obsKId = info.getK_id();
            user.name = info.getUsername();
            user.avatar = info.getAvatar();
            user.email = info.getEmail();
            App.instance.setUser(user.build());
        }, new ResultMapper(13)));
        AppLog.post(new EventLogin(true));
    }
}
