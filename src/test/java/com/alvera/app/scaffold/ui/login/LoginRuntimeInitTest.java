/*
 * Checks what LoginRuntimeInit does when its content provider is created. With no stored refresh
 * token it sends no token update. With a stored token it posts that token as refreshToken, a
 * qunhe-jwt cookie then appears in the shared cookie store, and a user-info request that follows
 * returns the signed-in user.
 */
package com.alvera.app.scaffold.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.UserRepository;
import com.alvera.app.scaffold.http.data.UserInfoData;
import com.alvera.lib.network.cookie.CookieStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.login.TokenStore;
import observer.CallbackObserver;
import stub.server.Accounts;
import stub.server.StubServer;
import support.AppTest;

public class LoginRuntimeInitTest extends AppTest {

    @Test
    public void aStoredRefreshTokenRenewsTheSessionAtStart() {
        // The first creation runs with nothing stored, so no tokenupdate request may appear.
        Robolectric.buildContentProvider(LoginRuntimeInit.class).create();
        assertNull(StubServer.last("/api/account/oauth/tokenupdate"));

        JsonObject tokens = Accounts.signIn("ann@example.com");
        // The refresh token issued by the stub sign-in is saved where the provider reads it. A
        // second creation then has something to renew.
        TokenStore.saveRefreshToken(App.instance, tokens.get("refresh_token").getAsString());
        Robolectric.buildContentProvider(LoginRuntimeInit.class).create();
        waitFor(() -> StubServer.last("/api/account/oauth/tokenupdate") != null);
        assertEquals(tokens.get("refresh_token").getAsString(),
                StubServer.last("/api/account/oauth/tokenupdate").jsonObject().get("refreshToken").getAsString());
        // Waiting for the cookie before fetching user info means the request runs with the renewed
        // session.
        waitFor(() -> CookieStore.Holder.instance.manager.getCookieStore().getCookies().stream()
                .anyMatch(cookie -> cookie.getName().equals("qunhe-jwt")));
        UserInfoData[] user = new UserInfoData[1];
        // The error callback ignores errors. A failed request shows up as the wait below never
        // being met rather than as an exception.
        new UserRepository().getUserInfo().subscribe(new CallbackObserver<UserInfoData>(u -> user[0] = u, e -> { }));
        waitFor(() -> user[0] != null);
        assertEquals("Ann", user[0].getUsername());
    }
}
