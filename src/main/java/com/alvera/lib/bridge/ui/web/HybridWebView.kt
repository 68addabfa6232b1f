/*
 * Configures a WebView for hybrid pages: the init block sets web settings and a chrome client,
 * then files objects under string namespaces in javaScriptNamespaceInterfaces and exposes one
 * bridge object to page script as _dsbridge. Loads of non-javascript: URLs and reloads replace
 * callInfoList with a fresh empty list, while javascript: URLs keep it. The broadcast API is
 * created with the view, and its onDestroy is called when the view is detached from the window.
 */
package com.alvera.lib.bridge.ui.web

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.alvera.lib.bridge.api.CommonApi
import com.alvera.lib.bridge.api.broadcast.BroadcastReceiverApi
import app.web.HybridWebChromeClient

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
class HybridWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    /**
     * Null until the first non-javascript load or reload, and each of those swaps in a new empty
     * list.
     */
    var callInfoList: ArrayList<CallInfo>? = null
    private val broadcastReceiverApi: BroadcastReceiverApi = BroadcastReceiverApi(getContext())
    val javaScriptNamespaceInterfaces: MutableMap<String, Any> = hashMapOf()
    val handlerMap: MutableMap<Int, JavascriptHandler<*>> = hashMapOf()
    var javascriptCloseWindowListener: JavascriptCloseWindowListener?
        get() = null
        set(listener) {}

    init {
        settings.domStorageEnabled = true
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.allowFileAccess = false
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.displayZoomControls = false
        settings.mediaPlaybackRequiresUserGesture = true
        settings.useWideViewPort = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        webChromeClient = HybridWebChromeClient(getContext())

        val jsApi = HybridJavascriptObject(this@HybridWebView)
        // A second registration of any of these names would throw from addNamespaceInterface, so
        // each namespace here must be distinct.
        addNamespaceInterface(jsApi, "_dsb")
        addNamespaceInterface(CommonApi(getContext()), "common")
        addNamespaceInterface(broadcastReceiverApi, "broadcast")
        // Unlike the namespace objects, this one is registered with WebView directly, so it is the
        // object page script sees as _dsbridge.
        addJavascriptInterface(HybridJavascriptInterface(this@HybridWebView), "_dsbridge")

    }

    fun addNamespaceInterface(`object`: Any, namespace: String) {
        // A duplicate namespace is rejected with a Throwable rather than overwritten, so the first
        // object registered under a name stays.
        if (javaScriptNamespaceInterfaces.containsKey(namespace)) {
            throw Throwable("namespace 不能重复")
        } else {
            javaScriptNamespaceInterfaces[namespace] = `object`
        }
    }

    override fun loadDataWithBaseURL(
        baseUrl: String?,
        data: String,
        mimeType: String?,
        encoding: String?,
        historyUrl: String?
    ) {
        if (url?.startsWith("javascript:") == true) {
        } else {
            callInfoList = ArrayList()
        }

        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        if (!url.startsWith("javascript:")) {
            callInfoList = ArrayList()
        }

        // Characters outside the listed set are percent-encoded, and '%' is kept so existing
        // escapes are not encoded twice: a space becomes %20, while an existing %20 stays as it
        // is.
        val encodedUrl = Uri.encode(url, "-![.:/,%?&=]+#")
        super.loadUrl(encodedUrl, additionalHttpHeaders)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        broadcastReceiverApi.onDestroy()
    }

    override fun reload() {
        callInfoList = ArrayList()
        super.reload()
    }


    companion object {

        /**
         * Mirrors the last value passed to setHybridWebContentsDebuggingEnabled, and only that
         * method can change it.
         */
        var webContentsDebuggingEnabled = false
            private set

        @JvmStatic
        fun setHybridWebContentsDebuggingEnabled(openDebug : Boolean) {
            WebView.setWebContentsDebuggingEnabled(openDebug)
            webContentsDebuggingEnabled = openDebug
        }
    }

}
