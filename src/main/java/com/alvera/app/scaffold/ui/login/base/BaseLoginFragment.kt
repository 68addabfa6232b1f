/*
 * Shared base for the login step fragments. It gives them a next button that switches between an
 * idle and a loading state, and a reCAPTCHA page shown in a dialog. showRecaptcha loads the page
 * in a WebView that exposes JsBridge to the page's script; the page answers through postToken or
 * onError, while load and SSL errors report a null token. Subclasses receive the result by
 * overriding onTokenReceived. The dialog and WebView are built on first use, reused on later calls
 * and released in onDestroy.
 */
package com.alvera.app.scaffold.ui.login.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.http.SslError
import android.os.Handler
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView

import androidx.viewbinding.ViewBinding
import app.base.BasePresenter

import app.AppConfig
import app.download.ResourceUtils

import com.alvera.app.scaffold.ui.base.BaseBindingFragment
import com.alvera.capp.R

import java.util.concurrent.Executor

import app.log.AppUtils

abstract class BaseLoginFragment<VB : ViewBinding, P : BasePresenter> : BaseBindingFragment<VB, P>(), Executor {
    @JvmField var recaptchaDialog: Dialog? = null
    private var recaptchaWebView: WebView? = null
    /**
     * Runs commands at once on the caller's thread.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

    /**
     * Subclasses override this to change the label that updateNextButton restores.
     */
    open val nextButtonText: String
        get() = ResourceUtils.resolveString(R.string.capp_next)

    /**
     * Puts the next button back into its idle state. A null input leaves the enabled state and color
     * as reset. An empty input disables the button and uses white at 0x80 alpha (about 50%). A
     * non-empty input enables it with opaque white.
     */
    fun updateNextButton(input: String?) {
        val nextTextView = binding.getRoot().findViewById<TextView>(R.id.next_text)!!
        nextTextView.text = nextButtonText
        val nextLayout: View? = binding.getRoot().findViewById<FrameLayout>(R.id.next_layout)
        nextLayout?.isEnabled = true
        nextTextView.visibility = View.VISIBLE
        // Undoes showLoading by hiding the progress view and showing the label again.
        binding.getRoot().findViewById<View>(R.id.next_progress)!!.visibility = View.GONE
        if (input != null) {
            nextLayout?.isEnabled = input.isNotEmpty()
            nextTextView.setTextColor(if (input.isNotEmpty()) Color.parseColor("#FFFFFF") else Color.parseColor("#80FFFFFF"))
        }
    }

    fun getNextLayout(): View? {
        return binding.getRoot().findViewById(R.id.next_layout)
    }

    /**
     * Blocks further taps and swaps the label for the progress view; it does nothing on layouts
     * that have no next_layout.
     */
    fun showLoading() {
        if (binding.getRoot().findViewById<FrameLayout?>(R.id.next_layout) != null) {
            binding.getRoot().findViewById<View>(R.id.next_layout)!!.isEnabled = false
            binding.getRoot().findViewById<View>(R.id.next_text)!!.visibility = View.GONE
            binding.getRoot().findViewById<View>(R.id.next_progress)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Receives null when the page hit an SSL or load error. When called from JsBridge, it runs off
     * the main thread.
     */
    open fun onTokenReceived(token: String?) { }

    @SuppressLint("SetJavaScriptEnabled")
    fun showRecaptcha() {
        // Every call reloads the page, even when the dialog and WebView already exist.
        val url = AppConfig.baseUrl + "/pub/mobile/mobile-h5/recaptcha?action=android_signup"
        if (recaptchaDialog == null) {
            recaptchaDialog = Dialog(activity)
            recaptchaDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so the dialog closes only through the bridge or the error callbacks.
            recaptchaDialog!!.setCancelable(false)
        }
        if (recaptchaWebView == null) {
            recaptchaWebView = WebView(binding.getRoot().context)
            recaptchaWebView!!.setBackgroundColor(Color.TRANSPARENT)
            val webSettings = recaptchaWebView!!.settings
            webSettings.javaScriptEnabled = true
            // The page's script reaches JsBridge under the name android_bridge, which needs
            // JavaScript enabled.
            recaptchaWebView!!.addJavascriptInterface(JsBridge(), "android_bridge")
            recaptchaWebView!!.webViewClient = recaptchaClient
            recaptchaDialog!!.setContentView(recaptchaWebView!!)
        }
        recaptchaWebView?.loadUrl(url)
        recaptchaDialog?.show()
    }

    private val recaptchaClient: WebViewClient = object : WebViewClient() {
        // The request-based error callback only logs and leaves the dialog open; SSL errors and
        // the errorCode callback hide the dialog and report a null token.
        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            AppUtils.logError(error.toString())
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            super.onReceivedSslError(view, handler, error)
            AppUtils.logError(error.toString())
            recaptchaDialog?.hide()
            onTokenReceived(null)
        }

        override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
            super.onReceivedError(view, errorCode, description, failingUrl)
            recaptchaDialog?.hide()
            onTokenReceived(null)
        }
    }

    inner class JsBridge {
        @JvmField val fragment: BaseLoginFragment<*, *> = this@BaseLoginFragment

        @JavascriptInterface
        fun postToken(token: String) {
            onTokenReceived(token)
            AppUtils.logInfo(token)
            val base: BaseLoginFragment<*, *> = this@BaseLoginFragment
            handler.post(Runnable { base.recaptchaDialog?.hide() })
        }

        @JavascriptInterface
        fun onError(message: String) {
            val base: BaseLoginFragment<*, *> = this@BaseLoginFragment
            // Hides the dialog and resets the button so the user can try again.
            handler.post(Runnable { base.recaptchaDialog?.hide(); base.updateNextButton(null) })
        }
    }

    /**
     * Created with the fragment, so its posts run on the thread that built it; the bridge uses it
     * to move UI work off the script thread.
     */
    private val handler = Handler()

    override fun onDestroy() {
        // Dismisses the dialog, destroys the WebView and clears both fields, so a later
        // showRecaptcha builds new ones.
        super.onDestroy()
        recaptchaDialog?.dismiss()
        recaptchaWebView?.destroy()
        recaptchaDialog = null
        recaptchaWebView = null
    }
}
