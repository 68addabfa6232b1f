/*
 * Passes each URL a popup tries to load to Router under "/app/web" as the "url" string, then
 * returns the default result.
 */
package com.alvera.app.scaffold.ui.login

import android.webkit.WebView
import android.webkit.WebViewClient
import router.Router

class PopupWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Router.build("/app/web").withString("url", url).navigation()
        return super.shouldOverrideUrlLoading(view, url)
    }
}
