package com.alvera.lib.bridge.ui.web

import android.app.Activity
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import org.json.JSONObject

/** The bridge's own namespace `_dsb`, which the page's bridge script calls. */
@Keep
class HybridJavascriptObject(private val webView: HybridWebView) {

    @Keep
    @JavascriptInterface
    fun hasNativeMethod(args: Any): Boolean =
        HybridJavascriptInterface.findMethod(webView, (args as JSONObject).getString("name").trim()) != null

    @Keep
    @JavascriptInterface
    fun closePage(args: Any?) {
        webView.post {
            if (webView.javascriptCloseWindowListener?.onClose() != false) {
                (webView.context as? Activity)?.onBackPressed()
            }
        }
    }

    /** The page's bridge is ready: calls queued before it are sent now. */
    @Keep
    @JavascriptInterface
    fun dsinit(args: Any?) {
        webView.post {
            webView.callInfoList?.forEach { webView.evaluateJavascript("window._handleMessageFromNative($it)", null) }
            webView.callInfoList = null
        }
    }

    /** The page's answer to a native call: handed to its handler, which is dropped once complete. */
    @Keep
    @JavascriptInterface
    fun returnValue(args: Any) {
        val json = args as JSONObject
        val id = json.getInt("id")
        @Suppress("UNCHECKED_CAST")
        val handler = webView.handlerMap[id] as JavascriptHandler<Any>? ?: return
        webView.post {
            handler.onValue(json.opt("data"))
            if (json.optBoolean("complete")) webView.handlerMap.remove(id)
        }
    }
}
