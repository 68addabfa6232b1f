package app.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.AppConfig;

import com.alvera.lib.network.cookie.CookieStore;

import java.net.HttpCookie;

public final class TokenStore {

    public static void saveRefreshToken(Context context, String token) {
        // apply updates memory at once and writes to disk in the background.
        SharedPreferences prefs = context.getSharedPreferences("alvera_login_sp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("REFRESH_TOKEN_KEY", token);
        editor.apply();
    }

    // Stores the JWT as a cookie for the origin of the base URL.
    public static void syncJwtCookie(String token) {
        HttpCookie cookie = new HttpCookie("qunhe-jwt", token);
        CookieStore cookieManager = CookieStore.Holder.instance;
        Uri uri = Uri.parse(AppConfig.baseUrl);
        cookieManager.addCookie(uri.getScheme() + "://" + uri.getAuthority() + "/", cookie);
    }

}
