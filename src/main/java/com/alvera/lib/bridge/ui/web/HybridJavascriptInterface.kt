/*
 * Serves the page's calls into native code: the page's bridge script calls call() on a WebView
 * background thread with a dotted name and a JSON argument string. findMethod splits the name at
 * its last dot, looks up the object registered under that namespace in
 * webView.javaScriptNamespaceInterfaces, and picks a public @JavascriptInterface method of that
 * name with at most two parameters. call() fills each parameter by its type, invokes the method
 * and answers at once with a JSON string. Values the method sends later through the Callback reach
 * the page by a script posted to the WebView's thread.
 */
package com.alvera.lib.bridge.ui.web

import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import callback.Callback
import org.json.JSONObject
import java.lang.reflect.Method

/**
 * The page's one entry, `_dsbridge.call("namespace.method", '{"data": arg, "_dscbstub": cb}')`.
 * The named method of the namespace object runs with the argument and/or a Callback; a returned
 * value comes back as `{"code":0,"data":value}`, a Callback's values through `cb(value)` in the page.
 */
@Keep
class HybridJavascriptInterface(private val webView: HybridWebView) {

    @Keep
    @JavascriptInterface
    fun call(methodName: String, argStr: String?): String {
        // This starts as the failure answer {"code":-1}. An unknown method, or an argument string
        // that is not a JSON object, returns it unchanged.
        val ret = JSONObject().put("code", -1)
        val method = findMethod(webView, methodName.trim()) ?: return ret.toString()
        val args = try {
            // A null argStr counts as an empty object, so both data and _dscbstub are absent.
            JSONObject(argStr ?: "{}")
        } catch (e: Exception) {
            return ret.toString()
        }
        // A missing data and a JSON null data both become Kotlin null, so the method never sees
        // JSONObject.NULL.
        val arg = args.opt("data").takeUnless { it == JSONObject.NULL }
        // A missing or empty _dscbstub means the page wants no callbacks, and send then does
        // nothing.
        val cb = args.optString("_dscbstub").ifEmpty { null }
        val handler = object : Callback<Any> {
            override fun complete(value: Any?) = send(value, true)
            override fun complete() = send(null, true)
            override fun setProgressData(value: Any?) = send(value, false)
            private fun send(value: Any?, done: Boolean) {
                if (cb == null) return
                val data = JSONObject().put("data", value ?: JSONObject.NULL).toString()
                // With cb "cb1" and value 5, the script is cb1({"data":5}.data);delete window.cb1.
                // Wrapping the value in an object lets any JSON value arrive as a literal.
                // Progress calls keep the page function so that it can run again.
                val script = "$cb($data.data);" + if (done) "delete window.$cb" else ""
                // WebView methods must run on its UI thread, while the Callback may be completed
                // from any thread, so the script is posted.
                webView.post { webView.evaluateJavascript(script, null) }
            }
        }
        // Each parameter is filled by its type. A Callback gets the handler, a String gets data as
        // text (a JSON object as its JSON string), and any other type gets the raw value, so a
        // method (Object, Callback) receives (data, handler).
        val values = method.parameterTypes.map {
            when (it) {
                Callback::class.java -> handler
                String::class.java -> arg?.toString()
                else -> arg
            }
        }
        return try {
            // A void method or a null result gives {"code":0,"data":null}.
            ret.put("code", 0).put("data", method.invoke(webView.javaScriptNamespaceInterfaces[namespace(methodName.trim())], *values.toTypedArray()) ?: JSONObject.NULL).toString()
        } catch (e: Exception) {
            // A fresh object is built here because ret already holds code 0 by the time invoke
            // throws. A wrong argument type and an exception inside the method both land here.
            JSONObject().put("code", -1).toString()
        }
    }

    companion object {
        /**
         * The namespace is everything before the last dot, so "x.ui.toast" gives "x.ui" and a name
         * without a dot gives the default.
         */
        fun namespace(name: String) = name.substringBeforeLast('.', "")

        /** The page-callable method `namespace.method` (or a plain `method` of the "" namespace), if any. */
        fun findMethod(webView: HybridWebView, name: String): Method? {
            // When nothing is registered under the namespace, the result is null and call()
            // answers -1.
            val target = webView.javaScriptNamespaceInterfaces[namespace(name)] ?: return null
            val method = name.substringAfterLast('.')
            // The search covers public methods, inherited ones included, and the first match wins.
            // With overloads of one name, the pick therefore follows reflection order.
            return target.javaClass.methods.firstOrNull {
                it.name == method && it.parameterTypes.size <= 2 && it.isAnnotationPresent(JavascriptInterface::class.java)
            }
        }
    }
}
