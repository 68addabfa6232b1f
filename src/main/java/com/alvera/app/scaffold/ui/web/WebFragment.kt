/*
 * Hosts a hybrid web page. initView reads the "url" argument, copies the app's stored cookies for
 * that address into the WebView and loads it. It then wires chrome and view clients that drive the
 * progress bar, toolbar title, popups, file uploads and download interception. Page scripts call
 * native code through the nested JSCallNativeTestApi object, registered under the "alvera" name,
 * whose methods parse JSON text with Gson into the small data classes at the end. Several
 * callbacks act on the host only when it is a WebActivity, and the file-chooser callback and
 * result launchers are kept on the fragment, which UploadSheetListener and FileChooserCallback
 * both receive.
 */
package com.alvera.app.scaffold.ui.web

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import com.alvera.app.scaffold.utils.CommonUtils
import app.dialog.ShowSheetTask
import androidx.fragment.app.Fragment
import app.base.BasePresenter
import binding.WebBinding
import app.web.HybridWebChromeClient
import bridge.WebBridge
import disposable.Disposable
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.ui.base.BaseBindingFragment
import com.alvera.app.scaffold.view.ActionSheet
import com.alvera.app.scaffold.view.share.ShareActivity
import com.alvera.capp.R
import com.alvera.lib.bridge.ui.web.HybridWebView
import com.alvera.lib.network.cookie.CookieStore
import com.google.firebase.analytics.FirebaseAnalytics
import app.AppConfig
import contract.ResultContract
import app.log.AppUtils
import app.common.GsonProvider as GsonHolder
import app.download.MediaDownloader
import androidx.viewbinding.ViewBindings
import java.net.URI
import java.io.File
import java.util.Locale

class WebFragment<P : BasePresenter> : BaseBindingFragment<WebBinding, P>() {

    /**
     * Every method takes the page's argument as Any and works on its toString() text, which Gson
     * parses where a payload class is expected.
     */
    @Keep
    inner class JSCallNativeTestApi {
        @Keep
        @Suppress("UNUSED_PARAMETER")
        @JavascriptInterface
        fun logFirebaseEvent(firebaseEventStr: Any) {
            // Expects JSON such as {"name":"share","prop":{"from":"home"}}; a missing name makes
            // the !! below throw, while a missing prop logs the event with an empty bundle.
            val firebaseEventData = GsonHolder.gson.fromJson(firebaseEventStr.toString(), FirebaseEventData::class.java)
            val firebaseAnalytics = FirebaseAnalytics.getInstance(App.instance)
            val bundle = Bundle()
            // Each prop entry becomes a string extra, so the example above logs event "share" with
            // from=home.
            firebaseEventData.prop?.forEach(bundle::putString)
            firebaseAnalytics.logEvent(firebaseEventData.name!!, bundle)
        }

        @Keep
        @JavascriptInterface
        fun enableShareWeb(param: Any) {
            // Only a WebActivity host holds the share flag, so any other host ignores the call.
            if (activity != null && activity is WebActivity) {
                val shareWebData = GsonHolder.gson.fromJson(param.toString(), ShareWebData::class.java)
                (activity as WebActivity).enableShare = AppUtils.isTrue(shareWebData.enable)
                // Rebuilding the options menu lets the host pick up the new enableShare value.
                activity.supportInvalidateOptionsMenu()
            }
        }

        @Keep
        @Suppress("UNUSED_PARAMETER")
        @JavascriptInterface
        fun nativeShare(nativeShareStr: Any) {
            // Any of the three fields may be absent; only url has a fallback, so title and
            // imageUrl can be passed as null extras.
            val nativeShareData = GsonHolder.gson.fromJson(nativeShareStr.toString(), NativeShareData::class.java)
            // The share sheet gets the page's link (else this page's), title and picture.
            startActivity(Intent(activity, ShareActivity::class.java).putExtra("url", nativeShareData.url ?: url)
                .putExtra("title", nativeShareData.title).putExtra("imageUrl", nativeShareData.imageUrl))
        }

        @Keep
        @Suppress("UNUSED_PARAMETER")
        @JavascriptInterface
        fun sendClickAction(action: Any) {
            // Passes the raw action text to the app's click log with no extra data.
            App.instance.logClick(action.toString(), null)
        }

        @Keep
        @Suppress("UNUSED_PARAMETER")
        @JavascriptInterface
        fun sendViewAction(action: Any) {
            // Passes the raw action text to the app's view log, the same call initView makes for
            // the loaded URL.
            App.instance.logView(action.toString())
        }
    }

    companion object {
        val defaultFlags = 0x0
    }

    /**
     * Both launchers are lateinit and assigned in initView, so touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var takePictureLauncher: ActivityResultLauncher<Any>
    lateinit var getContentLauncher: ActivityResultLauncher<Any>
    lateinit var webBridge: WebBridge
    /**
     * Disposed and cleared in onDestroy if still active.
     */
    @JvmField
    var subscription: Disposable? = null
    /**
     * Set by onShowFileChooser to the WebView's pending upload callback.
     */
    @JvmField
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    @JvmField
    var cameraImageUri: Uri? = null
    /**
     * Only initView writes it, and only when the arguments contain "url"; otherwise it stays
     * empty. nativeShare falls back to it.
     */
    var url = ""
        private set

    override fun onDestroy() {
        super.onDestroy()
        // An already disposed subscription is skipped, and nulling the field drops the reference
        // once the fragment is destroyed.
        if (subscription != null && !subscription!!.isDisposed()) {
            subscription!!.dispose()
            subscription = null
        }
    }

    /**
     * For a URL whose download query parameter is exactly "true", e.g. one ending in
     * ?download=true, it starts a MediaDownloader save and returns true. With ?download=1 or no
     * parameter it returns false and the WebView loads the URL itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    fun interceptDownload(url: Uri): Boolean {
        if ("true" == url.getQueryParameter("download")) {
            Toast.makeText(activity, "start downloading...", Toast.LENGTH_SHORT).show()
            val urlString = url.toString()
            val callback: MediaDownloader.DownloadCallback = object : MediaDownloader.DownloadCallback {
                // Errors and progress are ignored; only success reports back, as a toast with the
                // saved path.
                override fun onError() {}

                override fun onProgress(current: Int, compete: Int) {}
                override fun onSuccess(filePath: String) {
                    Toast.makeText(activity, "save at: $filePath", Toast.LENGTH_SHORT).show()
                }
            }
            // The name is the current time in milliseconds plus ".png" whatever the file type,
            // e.g. 123456789.png in the public Downloads directory.
            val fileName: String = System.currentTimeMillis().toString() + ".png"
            val downloadsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val localFilePath = File(downloadsPath, fileName).absolutePath
            MediaDownloader.startDownloads(listOf(urlString), listOf(localFilePath), callback)
            // Returning true tells the WebView not to load this URL.
            return true
        }
        return false
    }

    override fun initBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) {
        // Inflated with attachToRoot false, as fragment views must be.
        val view = inflater.inflate(R.layout.fragment_web, container, false)
        // Children are checked in the order fail_layout, progress_bar, web_content, and the first
        // one missing throws a NullPointerException naming its resource id. fail_layout is only
        // checked and is not kept in the binding.
        val failLayout = ViewBindings.findChildViewById<View>(view, R.id.fail_layout)
        if (failLayout != null) {
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)
            if (progressBar != null) {
                val webContent = ViewBindings.findChildViewById<HybridWebView>(view, R.id.web_content)
                if (webContent != null) {
                    // The root itself must be a RelativeLayout or this cast throws.
                    this.binding = WebBinding(view as RelativeLayout, progressBar, webContent)
                    return
                } else {
                    throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.web_content)}")
                }
            } else {
                throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.progress_bar)}")
            }
        } else {
            throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.fail_layout)}")
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "RequiresApi")
    override fun initView(view: View) {
        if (arguments != null && null != arguments!!.get("url")) {
            url = arguments!!.getString("url")!!
        }
        val webView = this.binding!!.webContent
        // This static switch turns off remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(false)

        // Page scripts reach JSCallNativeTestApi under the "alvera" name.
        webView.addNamespaceInterface(JSCallNativeTestApi(), "alvera")
        // set the app's user agent on the WebView
        webView.settings.userAgentString = AppConfig.buildUserAgent(
            activity.applicationContext
        )

        // set cookie before load url
        val host = Uri.parse(url).host
        // An empty or relative url has no host, so no cookies are copied.
        if (host != null) {
            // Cookies the app's network cookie store holds for this URL are written into the
            // WebView's CookieManager under the lowercased host. This happens before loadUrl, so
            // the first request carries them.
            val domain = host.lowercase(Locale.getDefault())
            val urlCookies = CookieStore.Holder.instance.manager.cookieStore.get(URI.create(url))
            urlCookies.forEach { httpCookie ->
                CookieManager.getInstance().setCookie(domain, httpCookie.toString())
            }
        }

        webView.loadUrl(url)

        App.instance.logView(url)
        // With multiple windows on, window.open and target=_blank links go to onCreateWindow
        // instead of replacing this page.
        webView.settings.setSupportMultipleWindows(true)

        val progress: ProgressBar = this.binding!!.progressBar
        webBridge = WebBridge(this)
        // AndroidX accepts these registrations only before the fragment reaches STARTED, so
        // initView has to run earlier in the lifecycle.
        getContentLauncher = registerForActivityResult(ResultContract(0), FileChooserCallback(this, 0))
        takePictureLauncher = registerForActivityResult(ResultContract(2), FileChooserCallback(this, 1))

        webView.setWebChromeClient(object : HybridWebChromeClient(activity) {
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // Title and close events reach the host only when it is a WebActivity.
                if (activity != null && activity is WebActivity) {
                    (activity as WebActivity).setToolbarTitle(title)
                }
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; any lower value, e.g. 40, shows it filled to 40.
                if (newProgress >= 100) {
                    progress.visibility = View.GONE
                } else {
                    progress.visibility = View.VISIBLE
                    progress.progress = newProgress
                }
            }

            // A page's window.close() lands here and closes the host page.
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                if (activity != null && activity is WebActivity) {
                    (activity as WebActivity).closePage()
                }
            }

            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                // The qualified name is needed because the parameter shadows the fragment field of
                // the same name.
                this@WebFragment.filePathCallback = filePathCallback
                val app = App.instance
                val fragmentManager = activity.supportFragmentManager
                // The sheet gets two buttons from these string resources, no cancel button title,
                // and dismissal on an outside touch.
                val titles = arrayOf(
                    getString(R.string.capp_6c669e002),
                    getString(R.string.capp_0dc408533)
                )
                val listener = UploadSheetListener(this@WebFragment)
                val bundle = CommonUtils.bundleOf("cancel_button_title", null)
                bundle.putStringArray("other_button_titles", titles)
                bundle.putBoolean("cancelable_ontouchoutside", true)
                // A fresh sheet is built for every chooser request.
                val actionSheet = Fragment.instantiate(app, ActionSheet::class.java.name, bundle) as ActionSheet
                actionSheet.listener = listener
                // show the sheet only once and not on a finished fragment manager
                if (actionSheet.dismissed && !fragmentManager.isStateSaved) {
                    actionSheet.dismissed = false
                    // Posting defers the show to a later pass of this thread's message loop rather
                    // than running it inside the WebView callback.
                    Handler().post(ShowSheetTask(actionSheet, 1, fragmentManager, "actionSheet"))
                }
                // Returning true tells the WebView the app now owns filePathCallback and must
                // complete it.
                return true
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The new WebView is never added to the layout; it only receives the popup's
                // navigation.
                val newWebview = WebView(view.context)
                newWebview.webViewClient = object : WebViewClient() {
                    @Deprecated("Deprecated in Java")
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        // The popup URL goes to AppUtils.openLink; the super call returns false,
                        // so the hidden WebView still loads it as well.
                        AppUtils.openLink(activity, url)
                        return super.shouldOverrideUrlLoading(view, url)
                    }
                }

                (resultMsg.obj as WebView.WebViewTransport).webView = newWebview
                // Sending the message hands the new WebView back to the page that asked for the
                // window.
                resultMsg.sendToTarget()
                return true
            }
        })

        webView.webViewClient = object : WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest
            ): Boolean {
                // Both overloads route through interceptDownload: this one is used from API 24 on,
                // the String one on older versions.
                val url = request.url
                return interceptDownload(url)
            }

            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                return interceptDownload(uri)
            }
        }

        // Downloads the WebView raises itself go to DownloadHandler; ?download=true links are
        // caught earlier by interceptDownload.
        webView.setDownloadListener(DownloadHandler(this))
    }

    /**
     * The Gson payload classes below keep every field nullable, because a key absent from the JSON
     * leaves its field null.
     */
    class ShareWebData {
        var enable: Boolean? = null
    }

    class NativeShareData {
        var url: String? = null
        var title: String? = null
        var imageUrl: String? = null
    }

    class FirebaseEventData {
        var name: String? = null
        var prop: Map<String, String>? = null
    }
}
