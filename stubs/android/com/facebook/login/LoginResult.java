/* Stand-in for the Facebook SDK's sign-in result (a sign-in service): the access token. */
package com.facebook.login;

public class LoginResult {
    public final String token;

    public LoginResult(String token) {
        this.token = token;
    }
}
