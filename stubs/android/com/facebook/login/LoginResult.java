/* Stand-in for the Facebook SDK's sign-in result (a sign-in service): the access token. */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(String token) {
        this.accessToken = new AccessToken(token);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
