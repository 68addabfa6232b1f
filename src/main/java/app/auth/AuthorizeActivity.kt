/*
 * Runs a web-based authorization flow inside a WebView and turns its outcome into an AuthResponse.
 * onCreate passes this activity to handleIntent as its ResultListener, and setOwner is where an
 * AuthParams request gets bound. onCreate then builds the layout, attaches a hidden WebView under
 * the header and loads a connect URL built from the request's client key, state, scopes, caller
 * signatures and a hash of the caller package. AuthWebViewClient shows and hides the loading
 * overlay, reports load and certificate failures through dialogs, and catches navigation to the
 * redirect address to build the result. Results leave through sendAuthResponse followed by finish.
 */
package app.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alvera.capp.R

import app.auth.util.AuthUtil
import app.bridge.BundleParams
import app.bridge.ResultHolder
import app.dispatch.ResultListener
import app.log.AppLog
import auth.params.AuthParams
import auth.params.AuthResponse


/**
 * Subclasses supply how the intent is parsed, how responses are delivered and extra view and
 * WebView setup through the abstract hooks at the end.
 */
abstract class AuthorizeActivity : Activity(), ResultListener {
    var webView: WebView? = null
    var authRequest: AuthParams? = null
    var dialog: AlertDialog? = null
    var container: RelativeLayout? = null
    var loadingGroup: FrameLayout? = null
    /**
     * Last error code from onReceivedError. onPageStarted resets it to 0 only when no load is in
     * progress, and onPageFinished reveals the page only while it is 0.
     */
    var errorCode = 0
    /**
     * True from the first onPageStarted until onPageFinished, so a second start during the same
     * load neither resets errorCode nor shows the overlay again.
     */
    var loading = false
    lateinit var activity: AuthorizeActivity
    /**
     * Passed to showErrorDialog for both load and certificate failures, so the dialog's confirm
     * button finishes with -15 whatever the WebView reported.
     */
    @JvmField val defaultErrorCode = -15
    /**
     * Set in onDestroy and read by isDestroyed only when the framework call throws.
     */
    var destroyed = false
    /**
     * Once an error callback sets this, nothing here clears it, so onPageFinished never reveals
     * the WebView again for the rest of the activity's life.
     */
    @JvmField var loadError = false

    /**
     * Only an AuthParams argument is bound; anything else, including null, is ignored.
     * onAuthRequestBound runs before redirectUri is overwritten, so a subclass sees the incoming
     * value there. The URL built in onCreate and the prefix match in shouldOverrideUrlLoading both
     * use the fixed callback address set here.
     */
    final override fun setOwner(obj: BundleParams?) {
        if (obj is AuthParams) {
            authRequest = obj
            onAuthRequestBound()

            obj.redirectUri = "https://open-api.tiktok.com/oauth/authorize/callback/"

            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        }
    }

    final override fun setListener(obj: ResultHolder) {
    }

    final override fun release() {
    }

    /**
     * Reports a failure or cancellation with an empty auth code, a null state and the given code
     * and message, then finishes. For example, pressing back with no page history yields
     * resultCode -2.
     */
    fun finishWithResult(resultCode: Int, message: String?) {
        val authResponse = AuthResponse()
        authResponse.authCode = ""
        authResponse.resultCode = resultCode
        authResponse.state = null
        authResponse.message = message

        sendAuthResponse(authRequest, authResponse)
        finish()
    }

    abstract fun onAuthRequestBound()

    /**
     * Falls back to the local flag if the framework call throws, for example on a platform where
     * Activity.isDestroyed does not exist.
     */
    final override fun isDestroyed(): Boolean {
        return try {
            super.isDestroyed()
        } catch (th: Throwable) {
            this.destroyed
        }
    }

    /**
     * Open so a subclass can use another container colour; onCreate calls it right after the
     * container is looked up.
     */
    open fun resetBackground() {
        container?.setBackgroundColor(Color.parseColor("#ffffff"))
    }

    /**
     * The dialog is built once and then reused, and a call while it is showing does nothing. Its
     * confirm handler captures the code from the first call, so later calls with a different code
     * still finish with the first one. Because the dialog is not cancelable, the back key cannot
     * dismiss it.
     */
    fun showErrorDialog(code: Int) {
        if (dialog != null && dialog!!.isShowing) return
        if (dialog == null) {
            val root = LayoutInflater.from(this)
                .inflate(R.layout.layout_open_network_error_dialog, null as ViewGroup?, false)


            root.findViewById<View>(R.id.tv_confirm)!!.setOnClickListener {
                finishWithResult(code, "User cancelled the Authorization")
            }

            val contextThemeWrapper = ContextThemeWrapper(this, android.R.style.Theme_Holo)
            dialog = AlertDialog.Builder(contextThemeWrapper)
                .setView(root)
                .setCancelable(false)
                .create()
        }


        dialog?.show()
    }

    /**
     * Back first walks the WebView history and only finishes the flow with -2 once there is no
     * earlier page.
     */
    final override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            finishWithResult(-2, "User cancelled the Authorization")
        }
    }

    /**
     * handleIntent has to run before authRequest is read below, because the request is only set
     * when setOwner binds an AuthParams. If none is bound, the activity finishes without sending
     * any response.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        this.activity = this

        handleIntent(this.intent, this)

        setContentView(R.layout.layout_open_web_authorize)

        this.container = findViewById<RelativeLayout>(R.id.open_rl_container)
        val cancelButton = findViewById<TextView>(R.id.cancel)!!



        cancelButton.setOnClickListener(CancelClickListener(this))

        resetBackground()

        loadingGroup = findViewById<FrameLayout>(R.id.open_loading_group)

        // Inflated against the group for its layout params but not attached; any previous children
        // are removed before the view is added.
        val loadingView = LayoutInflater.from(this).inflate(
            R.layout.layout_open_loading_view,
            loadingGroup, false
        )

        if (loadingView != null) {
            loadingGroup?.removeAllViews()
            loadingGroup?.addView(loadingView)
        }

        this.webView = WebView(this)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )

        this.webView?.setLayoutParams(layoutParams)

        val settings = this.webView?.getSettings()
        settings?.setJavaScriptEnabled(true)
        settings?.setDomStorageEnabled(true)
        settings?.setCacheMode(WebSettings.LOAD_DEFAULT)


        if (this.webView?.getParent() != null) {
            (this.webView?.getParent() as ViewGroup).removeView(this.webView)
        }
        // getLayoutParams returns the RelativeLayout.LayoutParams set just above, so this cast
        // holds.
        val webViewParams =
            this@AuthorizeActivity.webView?.getLayoutParams() as RelativeLayout.LayoutParams
        // Places the WebView under the header.
        webViewParams.addRule(RelativeLayout.BELOW, R.id.open_header_view)

        this.webView?.setLayoutParams(webViewParams)
        // The page stays hidden behind the loading view until onPageFinished reveals it.
        this.webView?.setVisibility(View.INVISIBLE)
        this.container?.addView(this.webView)

        val request = this.authRequest
        if (request == null) {
            finish()
        } else {
            // The subclass hooks run in this order before the URL loads. setupWebView runs after
            // the client has been assigned, so it can change or replace it.
            prepareAuth()
            AppLog.setViewVisibility(View.VISIBLE, this.loadingGroup)
            this.webView?.webViewClient = AuthWebViewClient()
            val authWebView = this.webView

            initViews()
            setupWebView()


            // Optional scopes are sent as "name,flag" pairs
            val optionalScopes = StringBuilder()
            // For optionalScope1 "a,b" and optionalScope0 "c" the result is "a,1,b,1,c,0": each
            // name is followed by its flag, the 1 entries come first and commas separate entries.
            // Trailing empty pieces are dropped, but an empty middle piece such as in "a,,b" still
            // adds ",1".
            if (!TextUtils.isEmpty(request.optionalScope1)) {
                val scopeNames = request.optionalScope1!!.split(",")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (index in scopeNames.indices) {
                    if (optionalScopes.isNotEmpty()) {
                        optionalScopes.append(",")
                    }
                    optionalScopes.append("" + scopeNames[index] + ",1")
                }
            }
            if (!TextUtils.isEmpty(request.optionalScope0)) {
                val scopeNames = request.optionalScope0!!
                    .split(",")
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                for (index in scopeNames.indices) {
                    if (optionalScopes.isNotEmpty()) {
                        optionalScopes.append(",")
                    }
                    optionalScopes.append("" + scopeNames[index] + ",0")
                }
            }

            // Signatures of the caller package are joined with commas. When there are none (null
            // or empty), signature stays null.
            val signatures = AuthUtil.getSignatures(this, request.callerPackage)

            var signature: String? = null
            if (signatures != null && !signatures.isEmpty()) {
                val joinedSignatures = StringBuilder()
                for (index in signatures.indices) {
                    if (index != 0) {
                        joinedSignatures.append(",")
                    }
                    joinedSignatures.append(signatures.get(index))
                }
                signature = joinedSignatures.toString()
            }



            var appIdentity: String? = null

            // If this throws, the failure is only printed. appIdentity stays null and the URL is
            // still built.
            try {
                appIdentity = AuthUtil.md5(request.callerPackage!!.toByteArray())
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            // Uri.Builder percent-encodes each value. redirect_uri is the fixed callback from
            // setOwner, which shouldOverrideUrlLoading later matches by prefix.
            val builder = Uri.Builder().scheme("https")
                .authority("open-api.tiktok.com")

                .path("/platform/oauth/connect/")

                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("redirect_uri", request.redirectUri)
                .appendQueryParameter("client_key", request.clientKey)
                .appendQueryParameter("state", request.state)
                .appendQueryParameter("from", "opensdk")
                .appendQueryParameter("scope", request.scope)
                .appendQueryParameter("optionalScope", optionalScopes.toString())

                .appendQueryParameter("signature", signature)
                .appendQueryParameter(
                    "app_identity",
                    appIdentity
                )

                .appendQueryParameter("device_platform", "android")
                .appendQueryParameter("accept_language", request.language)

            val uri = builder.build()
            authWebView?.loadUrl(uri.toString())

        }
    }

    /**
     * Inner class, so its callbacks read and write the activity's loading, errorCode and loadError
     * state directly.
     */
    inner class AuthWebViewClient : WebViewClient() {
        override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
            if (!this@AuthorizeActivity.loading) {
                this@AuthorizeActivity.errorCode = 0
                this@AuthorizeActivity.loading = true
                AppLog.setViewVisibility(View.VISIBLE, this@AuthorizeActivity.loadingGroup)
            }
        }

        /**
         * The overlay is hidden only once progress reports 100; a finish at a lower progress
         * leaves it showing. The page is then shown only if no error code and no load error were
         * recorded.
         */
        override fun onPageFinished(webView: WebView, url: String) {
            this@AuthorizeActivity.loading = false

            if (this@AuthorizeActivity.webView != null) {
                if (this@AuthorizeActivity.webView?.getProgress() == 100) {
                    AppLog.setViewVisibility(View.GONE, this@AuthorizeActivity.loadingGroup)
                    if (this@AuthorizeActivity.errorCode == 0 && !this@AuthorizeActivity.loadError) {
                        AppLog.setViewVisibility(View.VISIBLE, this@AuthorizeActivity.webView)
                    }
                }
            }
        }

        /**
         * The WebView's own code is kept in errorCode so onPageFinished keeps the page hidden,
         * while the dialog is given -15 as the result code.
         */
        override fun onReceivedError(webView: WebView, errorCode: Int, description: String?, failingUrl: String?) {
            this@AuthorizeActivity.errorCode = errorCode

            this@AuthorizeActivity.showErrorDialog(defaultErrorCode)
            this@AuthorizeActivity.loadError = true
        }

        /**
         * Builds a warning whose text names the certificate problem (not yet valid, expired,
         * mismatched host or untrusted) and appends a shared closing sentence. Each of the two
         * buttons receives the handler through its own listener class. If building or showing the
         * dialog throws, the handler is cancelled and the network error dialog with -15 is shown
         * instead.
         */
        override fun onReceivedSslError(
            webView: WebView,
            sslErrorHandler: SslErrorHandler?,
            sslError: SslError
        ) {
            try {
                val alertDialog = AlertDialog.Builder(this@AuthorizeActivity.activity).create()


                var message =
                    this@AuthorizeActivity.activity.getString(R.string.aweme_open_ssl_error)
                // Other errors keep the generic message.
                when (sslError.primaryError) {
                    SslError.SSL_NOTYETVALID -> message = this@AuthorizeActivity.activity.getString(
                        R.string.aweme_open_ssl_notyetvalid
                    )

                    SslError.SSL_EXPIRED -> message = this@AuthorizeActivity.activity.getString(
                        R.string.aweme_open_ssl_expired
                    )

                    SslError.SSL_IDMISMATCH -> message = this@AuthorizeActivity.activity.getString(
                        R.string.aweme_open_ssl_mismatched
                    )

                    SslError.SSL_UNTRUSTED -> message = this@AuthorizeActivity.activity.getString(
                        R.string.aweme_open_ssl_untrusted
                    )
                }

                val fullMessage =
                    (message + this@AuthorizeActivity.activity.getString(R.string.aweme_open_ssl_continue))
                alertDialog.setTitle(R.string.aweme_open_ssl_warning)
                alertDialog.setMessage(fullMessage)
                alertDialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    this@AuthorizeActivity.activity.getString(R.string.aweme_open_ssl_ok),
                    SslErrorCancelListener(this@AuthorizeActivity, sslErrorHandler)
                )
                alertDialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    this@AuthorizeActivity.activity.getString(R.string.aweme_open_ssl_cancel),
                    SslErrorDismissListener(this@AuthorizeActivity, sslErrorHandler)
                )
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            } catch (_: Exception) {
                sslErrorHandler?.cancel()
                this@AuthorizeActivity.showErrorDialog(defaultErrorCode)
                this@AuthorizeActivity.loadError = true
            }
        }

        /**
         * prepareAuth runs again on every navigation. A URL that starts with redirectUri ends the
         * flow. With a non-empty code, the response carries code, state and scopes with result 0.
         * Otherwise errCode becomes the result (-1 when it is absent or not an integer) and
         * error_string becomes the message. For example "...callback/?errCode=5&error_string=x"
         * finishes with 5 and message "x".
         */
        override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
            prepareAuth()
            var redirected = false
            if (!TextUtils.isEmpty(url)) {
                val uri = Uri.parse(url)
                val authRequest = this@AuthorizeActivity.authRequest
                if (authRequest != null && authRequest.redirectUri != null && url.startsWith(
                        authRequest.redirectUri!!
                    )
                ) {
                    val code = uri.getQueryParameter("code")
                    val state = uri.getQueryParameter("state")
                    val scopes = uri.getQueryParameter("scopes")
                    if (TextUtils.isEmpty(code)) {
                        val errCode = uri.getQueryParameter("errCode")
                        val errorString = uri.getQueryParameter("error_string")
                        var error = -1
                        if (!TextUtils.isEmpty(errCode)) {
                            try {
                                error = errCode!!.toInt()
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                            }
                        }
                        this@AuthorizeActivity.finishWithResult(error, errorString)
                        redirected = true
                    } else {
                        val authResponse = AuthResponse()
                        authResponse.authCode = code
                        authResponse.resultCode = 0
                        authResponse.state = state
                        authResponse.grantedPermission = scopes

                        sendAuthResponse(this@AuthorizeActivity.authRequest, authResponse)
                        finish()
                        redirected = true
                    }
                }
            }
            if (redirected) {
                return true
            }
            // Any other URL is loaded into the same WebView and true is returned, so navigation is
            // always handled here and never by the default handling.
            this@AuthorizeActivity.webView!!.loadUrl(url)
            return true
        }
    }

    /**
     * The WebView is detached and stopped, its client is cleared and it is destroyed. This keeps
     * late page callbacks from calling finish or sendAuthResponse after destruction.
     */
    final override fun onDestroy() {
        super.onDestroy()
        destroyed = true

        if (webView != null) {
            val parent = webView?.getParent()
            if (parent != null) {
                (parent as ViewGroup).removeView(webView)
            }
            webView?.stopLoading()
            webView?.webViewClient = WebViewClient()
            webView?.destroy()
        }
    }

    /**
     * The dialog is only dismissed, not cleared, so a later showErrorDialog call shows the same
     * instance with its first captured code.
     */
    final override fun onPause() {
        super.onPause()
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
        }
    }

    final override fun onResume() {
        super.onResume()
    }

    /**
     * May receive a null request, for example when back is pressed before setOwner has bound one.
     */
    abstract fun sendAuthResponse(authRequest: AuthParams?, authResponse: AuthResponse?)

    /**
     * Called with this activity as listener; onCreate ignores the Boolean result.
     */
    abstract fun handleIntent(intent: Intent, listener: ResultListener?): Boolean

    abstract fun initViews()

    abstract fun setupWebView()


    abstract fun prepareAuth()
}
