/*
 * Robolectric tests for the web-based login screen. Its WebView loads the stub server's mobile
 * login page. The tests call the view's WebViewClient and WebChromeClient directly through
 * Robolectric shadows rather than through page scripts. A redirect carrying tokens stores the
 * refresh token and closes the screen, and a link followed inside a popup window opens the app's
 * web screen.
 */
package com.alvera.app.scaffold.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.ui.web.WebActivity;
import com.alvera.capp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.server.StubServer;
import support.AppTest;

public class LoginActivityTest extends AppTest {

    @Test
    public void theSignInRedirectOfTheWebPageStoresTheSessionAndCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.login_web_view);
        // The page is loaded with mobile=true as its only query parameter.
        assertEquals(StubServer.baseUrl() + "/pub/mobile/h5/login?mobile=true", shadowOf(page).getLastLoadedUrl());
        // The redirect URL carries signin=true along with accessToken and refreshToken. Handling
        // it finishes the activity and stores R1 under REFRESH_TOKEN_KEY in the alvera_login_sp
        // preferences.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                StubServer.baseUrl() + "/pub/mobile/h5/login?signin=true&accessToken=A1&refreshToken=R1");
        assertTrue(activity.isFinishing());
        assertEquals("R1", App.instance.getSharedPreferences("alvera_login_sp", 0).getString("REFRESH_TOKEN_KEY", null));
    }

    @Test
    public void aPopupOfThePageOpensTheWebScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.login_web_view);
        // onCreateWindow takes a Message whose obj is a WebViewTransport. The chrome client must
        // place the popup WebView into that transport, and the test reads it back on the next
        // lines.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()));
        message.obj = page.new WebViewTransport();
        shadowOf(page).getWebChromeClient().onCreateWindow(page, false, true, message);
        WebView popup = ((WebView.WebViewTransport) message.obj).getWebView();
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "https://help.example/terms");
        // The intent is read from the application's shadow, not the activity's, because that is
        // where the WebActivity start is recorded.
        Intent opened = shadowOf(App.instance).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://help.example/terms", opened.getStringExtra("url"));
    }
}
