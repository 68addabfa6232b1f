/*
 * Wraps the account endpoints: email lookup, password login, third-party login, email signup with
 * captcha activation, and password reset by captcha. Each method fills a parameter map or an
 * encoded query string and builds options from the inherited default builder. It then returns the
 * Call from request, typed to the expected response. Both login paths and captcha signup yield
 * LoginData. No state is kept between calls, so this class does not enforce any order of steps.
 */
package com.alvera.app.scaffold.http;

import android.net.Uri;
import android.util.ArrayMap;

import com.alvera.app.scaffold.http.base.BaseRepository;
import com.alvera.app.scaffold.http.data.LoginData;

import reactive.Call;
import app.network.HttpMethod;
import app.network.RequestOptions;

public class LoginRepository extends BaseRepository {

    public Call<Boolean> checkEmailExists(String email) {
        String url = String.format("/api/account/email?email=%s", Uri.encode(email));
        final RequestOptions options = getDefaultRequestOptionsBuilder(HttpMethod.GET, url).build();
        return request(options, Boolean.class);
    }

    public Call<LoginData> loginWithEmail(String email, String password) {
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/oauth/token");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        // grant_type "password" requests an OAuth-style token using the email and password sent
        // with it.
        map.put("grant_type", "password");
        map.put("email", email);
        map.put("password", password);
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, LoginData.class);
    }

    /**
     * Exchanges a provider name and identity token for LoginData. Both values are passed through
     * unchanged.
     */
    public Call<LoginData> loginWithThird(String provider, String identityToken) {
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/account/social/login/native");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("provider", provider);
        map.put("identityToken", identityToken);
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, LoginData.class);
    }

    public Call<String> resetPassword(String email, String password, String code) {
        // Uses PUT, and the captcha, email and new password must all arrive in one request.
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.PUT, "/api/account/password/reset-by-captcha");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("captcha", code);
        map.put("email", email);
        map.put("newPassword", password);
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, String.class);
    }

    public Call<String> sendCodeToEmail(String email, String token) {
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/account/email/captcha");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        // defenseProvider is fixed at 2, the same value signupValidEmail sends alongside its
        // token.
        map.put("defenseProvider", 2);
        map.put("email", email);
        map.put("token", token);
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, String.class);
    }

    /**
     * Sends the email with the captcha code and returns LoginData on success.
     */
    public Call<LoginData> signupByCaptcha(String email, String code) {
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, "/api/account/register/active-by-captcha");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("email", email);
        map.put("captcha", code);
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, LoginData.class);
    }

    public Call<String> signupValidEmail(String email, String password, String token) {
        final RequestOptions.RequestOptionsBuilder builder = getDefaultRequestOptionsBuilder(HttpMethod.POST, "/api/account/email/validate");
        final ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("defenseProvider", 2);
        map.put("email", email);
        map.put("token", token);
        map.put("password", password);
        // activeType is fixed to EMAIL_CAPTCHA. The matching activation call in this class is
        // signupByCaptcha, which sends the email with the captcha code.
        map.put("activeType", "EMAIL_CAPTCHA");
        builder.params = map;
        final RequestOptions options = builder.build();
        return request(options, String.class);
    }
}
