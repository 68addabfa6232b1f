/*
 * Shows the web login page in a HybridWebView and turns the page's final redirect into an app
 * sign-in. The login URL is built once from the scheme and authority of AppConfig.baseUrl;
 * onCreate loads it, copies the network layer's cookies for it into the WebView cookie jar, and
 * installs clients that pass each overridden navigation to handleSignInUrl. When a navigation on
 * the login host carries signin=true, the handler logs a sign-up or login event, stores the
 * tokens, posts EventLogin, opens any pending link and finishes, with _signInHandled limiting this
 * to once. A small bridge lets the page log clicks and views and close the screen.
 */
package com.alvera.app.scaffold.ui.login

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.AppConfig
import app.AppContainer
import app.event.EventLogin
import app.login.TokenStore
import app.web.HybridWebChromeClient
import com.alvera.app.scaffold.common.App
import com.alvera.capp.R
import com.alvera.lib.network.cookie.CookieStore
import com.alvera.lib.bridge.ui.web.HybridWebView
import com.google.android.flexbox.FlexboxLayout
import com.google.firebase.analytics.FirebaseAnalytics
import java.net.URI
import java.util.Locale
import app.log.AppUtils
import org.greenrobot.eventbus.EventBus

class LoginActivity : AppCompatActivity() {
    /**
     * Scheme and authority of AppConfig.baseUrl plus the fixed login path; any path or query in
     * the base URL is dropped, while a port in the authority is kept.
     */
    private lateinit var _loginUrl: String
    private lateinit var _webView: HybridWebView
    /**
     * Set on the first handled sign-in; both shouldOverrideUrlLoading overloads and repeated
     * redirects call handleSignInUrl, and this flag keeps the tokens, events and finish from
     * running twice.
     */
    private var _signInHandled: Boolean = false
    inner class JsBridge {
        @JavascriptInterface
        fun sendClickAction(action: String?) {
            (application as AppContainer).logClick(action, null)
        }

        @JavascriptInterface
        fun sendViewAction(name: String?) {
            (application as AppContainer).logView(name)
        }

        @JavascriptInterface
        fun closePage() {
            // Ends the activity with no sign-in result.
            finish()
        }
    }

    /**
     * Runs at construction, before onCreate, so _loginUrl is ready for both onCreate and
     * handleSignInUrl.
     */
    init {
        _loginUrl = AppConfig.baseUrl
        val uri = _loginUrl.toUri()
        _loginUrl = uri.scheme + "://" + uri.authority + "/pub/mobile/h5/login"
    }

    fun handleSignInUrl(url: String) {
        // the login page reports the result through the query: signin, newUser, accessToken, refreshToken
        val uri = url.toUri()
        val loginUri = _loginUrl.toUri()
        // Only scheme and host are compared, case-insensitively, so a navigation to another site
        // is ignored; port and path are not checked.
        if (!uri.scheme.equals(loginUri.scheme, ignoreCase = true) ||
            !uri.host.equals(loginUri.host, ignoreCase = true)
        ) {
            return
        }
        val signIn: String? = uri.getQueryParameter("signin")
        // signin must be exactly "true"; any other value or a missing parameter leaves the flag
        // unset, so a later redirect can still complete.
        if ("true" == signIn && !_signInHandled) {
            _signInHandled = true
            val isNewUser: String? = uri.getQueryParameter("newUser")
            val accessToken: String? = uri.getQueryParameter("accessToken")
            val refreshToken: String? = uri.getQueryParameter("refreshToken")
            val analytics: FirebaseAnalytics =
                FirebaseAnalytics.getInstance(App.instance)
            val method: String = "email"
            val params: Bundle =
                bundleOf("method" to method)
            // newUser "true" logs SIGN_UP, anything else LOGIN; the method parameter is always
            // "email".
            if ("true" == isNewUser) {
                analytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, params)
            } else {
                analytics.logEvent(FirebaseAnalytics.Event.LOGIN, params)
            }

            // Tokens are passed as read from the query, so a missing parameter arrives as null;
            // both are stored before EventLogin is posted.
            TokenStore.saveRefreshToken(this@LoginActivity, refreshToken)
            TokenStore.syncJwtCookie(accessToken)
            EventBus.getDefault().post(EventLogin(true))

            // A link saved for after login is opened before this screen finishes.
            val next = AppUtils.linkAfterLogin
            if (next != null) {
                AppUtils.openLink(this, next)
            }
            finish()
        }
    }

    override fun onBackPressed() {
        // Back steps through the page's own history first and closes the screen only when there is
        // none.
        if (_webView.canGoBack()) {
            _webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window background is removed and the window made fullscreen before the layout is
        // set.
        window.setBackgroundDrawable(null)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        // bind the required views, failing when one of them is missing
        val view: View = layoutInflater.inflate(R.layout.activity_login, null, false)
        val error: FlexboxLayout = ViewBindings.findChildViewById<View>(view, R.id.error) as FlexboxLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.error)
            )
        ViewBindings.findChildViewById<View>(error, R.id.layout_empty_button) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + error.resources.getResourceName(R.id.layout_empty_button)
            )
        ViewBindings.findChildViewById<View>(error, R.id.layout_empty_text) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + error.resources.getResourceName(R.id.layout_empty_text)
            )
        val loginSplashLogo: ImageView = ViewBindings.findChildViewById<View>(view, R.id.login_splash_logo) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_splash_logo)
            )
        val loginWebView: HybridWebView = ViewBindings.findChildViewById<View>(view, R.id.login_web_view) as HybridWebView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.login_web_view)
            )
        ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.progress_bar)
            )
        // The layout root must be a FrameLayout or this cast throws.
        setContentView(view as FrameLayout)
        error.visibility = View.GONE
        // Optional extras: type is forwarded to the page as a query parameter, and isSplash shows
        // the logo view.
        val pageType: String? = intent.getStringExtra("type")
        val splash: Boolean = intent.getBooleanExtra("isSplash", false)
        if (splash) {
            loginSplashLogo.visibility = View.VISIBLE
        }
        _webView = loginWebView
        // The user agent is required here; a null from buildUserAgent throws.
        val ua: String = AppConfig.buildUserAgent(applicationContext)!!
        _webView.getSettings().setUserAgentString(ua)
        // Whatever lies beneath the web view shows through.
        _webView.setBackgroundColor(Color.TRANSPARENT)

        _webView.addNamespaceInterface(JsBridge(), "alvera")

        // With type "x" the page is loaded with ?mobile=true&type=x after the login URL; without
        // the extra only mobile=true is sent.
        var url: String = "$_loginUrl?mobile=true"
        if (pageType != null) {
            url += String.format("&type=%s", pageType)
        }
        _webView.loadUrl(url)
        _webView.setWebViewClient(object : WebViewClient() {

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
            }

            // WebView calls this request form on newer Android versions and the String form below
            // on older ones; each only inspects the URL and returns the default, so the web view
            // still follows the redirect.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                handleSignInUrl(url)
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                handleSignInUrl(url)
                return super.shouldOverrideUrlLoading(view, url)
            }
        })

        // Looked up after setContentView, so this finds the same bar that was checked earlier.
        val progressBar: ProgressBar =
            findViewById<ProgressBar>(R.id.progress_bar)!!

        _webView.setWebChromeClient(object: HybridWebChromeClient(this) {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden at 100 and shown with the current value below that.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE)
                } else {
                    progressBar.setVisibility(View.VISIBLE)
                    progressBar.setProgress(newProgress)
                }
            }

            // h5打开新窗口会回调这个方法
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The new WebView is not added to any layout; it only takes the popup's
                // navigations, which PopupWebViewClient hands to the router.
                val newWebView = WebView(view.context)
                // 设置webviewClient
                newWebView.setWebViewClient(PopupWebViewClient())
                // 返回新创建的WebView对象
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.setWebView(newWebView)
                resultMsg.sendToTarget()
                return true
            }

            // A page closing its own window ends this activity.
            override fun onCloseWindow(window: WebView) {
                super.onCloseWindow(window)
                finish()
            }
        } )
        // Cleared here so each created activity can handle one sign-in.
        _signInHandled = false

        // Copies the cookies the network layer holds for the login URL into the WebView's
        // CookieManager under the lowercased host, so the page's requests carry the same session
        // cookies; a login URL without a host throws.
        val loginUri = _loginUrl.toUri()
        val host = loginUri.host!!.lowercase(Locale.getDefault())
        CookieStore.Holder.instance.manager.cookieStore.get(URI.create(_loginUrl)).iterator().forEach {
            CookieManager.getInstance().setCookie(host, it.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        (application as AppContainer).logView(this.javaClass.simpleName)
    }
}
