/*
 * Shows a web page in a WebView screen. onCreate takes the page address from the launching
 * intent's data and turns its numeric query parameters into WebView settings and a VcSettingInfo,
 * then loads the page. onConfigurationChanged and onCreateOptionsMenu later read that
 * VcSettingInfo, so both depend on onCreate having finished first. The two anonymous clients drive
 * the progress bar, the title and a failure panel, and the panel's retry button reloads the page.
 * Back presses step through the WebView history before leaving the screen.
 */
package com.alvera.lib.bridge.ui.vc

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.webkit.GeolocationPermissions
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alvera.capp.R
import com.alvera.lib.bridge.ui.web.HybridWebView
import java.lang.reflect.Field
import java.lang.reflect.Method
import setting.VcSettingInfo
import app.web.HybridWebChromeClient

open class HybridActivity : AppCompatActivity() {

    /**
     * Progress value at which onProgressChanged hides the progress bar instead of updating it.
     */
    private val COMPLETE_PROGRESS = 100

    /**
     * Set from the intent data in onCreate, then read by the share action and the title check.
     */
    private lateinit var mUrl: String

    /**
     * Starts from the "title" extra and is replaced by page titles while useWebTitle is true. The
     * share action uses it as the subject.
     */
    private var mTitle: String = ""

    /**
     * Built once from the query parameters in onCreate. Reading it before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vcSettingInfo: VcSettingInfo

    /**
     * Stays true unless the launching intent carries "is_use_web_title" set to false.
     */
    private var useWebTitle: Boolean = true

    companion object {
        const val DEFAULT_ORIENTATION = 0
    }

    /**
     * Back first walks the WebView history. Only when there is no earlier page does the activity
     * close.
     */
    override fun onBackPressed() {
        if (hybridWebView.canGoBack()) {
            hybridWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Landscape switches to full screen only when landscapeFullScreen is set, and otherwise keeps
     * the current layout. Portrait restores the fullScreen setting. For example, with 95=1 and
     * 98=0, rotating to landscape hides the top bar and rotating back shows it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (Configuration.ORIENTATION_LANDSCAPE == newConfig.orientation) {
            if (vcSettingInfo.landscapeFullScreen) {
                setFullScreen(true)
            }
        } else {
            setFullScreen(vcSettingInfo.fullScreen)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hybrid_vc)
        // Content is drawn under a transparent status bar, and status_bar_view supplies the
        // spacing instead.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.statusBarColor = Color.TRANSPARENT

        val clazz: Class<out Window> = window.javaClass
        // Looks up a vendor window flag by class name through reflection and applies it through
        // setExtraFlags. Where the class or method is absent, the exception is only logged and
        // setup continues.
        try {
            var darkModeFlag = 0
            val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field: Field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            darkModeFlag = field.getInt(layoutParams)
            val setExtraFlags: Method =
                clazz.getMethod("setExtraFlags", Int::class.java, Int::class.java)
            setExtraFlags.invoke(window, darkModeFlag, darkModeFlag)
        } catch (e: java.lang.Exception) {
            Log.e("alvera", e.message.toString())
        }

        val lp = window.attributes;
        // Same approach for another vendor: ORs a private flag bit into the window attributes. The
        // attributes must be assigned back for the change to take effect.
        try {
            val darkFlag = WindowManager.LayoutParams::class.java
                .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java
                .getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = value or bit
            meizuFlags.setInt(lp, value)
            window.attributes = lp
        } catch (e: java.lang.Exception) {
            Log.e("alvera", e.message.toString())
        }

        // On API 23 and above this assignment replaces the earlier flags. It keeps
        // LAYOUT_FULLSCREEN and adds LIGHT_STATUS_BAR, which gives dark icons over the white
        // spacer set next.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        status_bar_view.setBackgroundColor(Color.WHITE)
        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }
        // Retry reloads the page and swaps the failure panel back for the WebView.
        fail_connect_button.setOnClickListener {
            hybridWebView.reload()
            hybridWebView.visibility = View.VISIBLE
            fail_layout.visibility = View.GONE
        }
        // The intent must carry data, because the !! throws when it is absent.
        mUrl = intent.data!!.toString()
        if (intent.hasExtra("is_use_web_title")) {
            useWebTitle = intent.getBooleanExtra("is_use_web_title", true)
        }
        if (intent.hasExtra("title")) {
            mTitle = intent.getStringExtra("title").toString()
        }
        with(hybridWebView) {
            val uri = Uri.parse(mUrl)

            val qParams = uri.queryParameterNames
            val webSettings = settings
            val info = VcSettingInfo()
            with(webSettings) {
                // Each query parameter is handled in turn. A value that does not parse as an Int
                // skips that key entirely, so neither when block sees it.
                for (qKey in qParams) {
                    var qValue = 0
                    try {
                        qValue = uri.getQueryParameter(qKey)!!.toInt()
                    } catch (e: NumberFormatException) {
                        continue
                    }
                    // Maps keys to WebSettings. Keys with empty branches are accepted but change
                    // nothing.
                    when (qKey) {
                        "01" -> {

                        }
                        "02" -> {
                            mediaPlaybackRequiresUserGesture = qValue == 1
                        }
                        "03" -> {

                        }
                        "04" -> {

                        }
                        "05" -> {

                        }
                        "06" -> {

                        }
                        "07" -> {

                        }
                        "08" -> {
                            // For example, 08=1 turns on zoom and its controls and clears the wide
                            // viewport, while 08=0 turns zoom off and leaves the viewport
                            // unchanged.
                            setSupportZoom(qValue == 1)
                            setBuiltInZoomControls(qValue == 1)
                            if (qValue == 1)
                                useWideViewPort = false
                        }
                        "09" -> {
                            // 09 takes effect only while zoom support is off, so its result
                            // depends on where it sits relative to 08 in the query. With 08=0
                            // before 09=1 the wide viewport is enabled, but a later 08=1 clears it
                            // again.
                            if (!supportZoom()) {
                                useWideViewPort = qValue == 1
                            }
                        }
                        "10" -> {

                        }
                    }
                    // Fills VcSettingInfo independently of the first when, which later drives full
                    // screen, rotation and the back arrow.
                    when (qKey) {
                        "94" -> {

                        }
                        "95" -> {
                            info.landscapeFullScreen = qValue == 1
                        }
                        "96" -> {

                        }
                        "97" -> {
                            info.hideBack = qValue == 1
                        }
                        "98" -> {
                            info.fullScreen = qValue == 1
                        }
                        "99" -> {
                            info.allowRotate = qValue == 1
                        }
                    }
                }
            }
            vcSettingInfo = info
            // Rotation stays locked to portrait unless 99=1.
            requestedOrientation =
                if (vcSettingInfo.allowRotate) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            setFullScreen(vcSettingInfo.fullScreen)

            setWebChromeClient(this@HybridActivity.webChromeClient)
            setWebViewClient(this@HybridActivity.webViewClient)
            // Both clients are attached before loading, so the first page's progress, title and
            // error callbacks reach them.
            loadUrl(mUrl, mutableMapOf<String, String>())
        }
    }


    /**
     * 97=1 hides the up arrow. Otherwise the arrow is shown and the action bar made visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu, menu)
        if (vcSettingInfo.hideBack) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        } else {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.show()
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (item.itemId == R.id.action_share) {
            // Shares the title and address as plain text, joined by a full-width colon, through
            // the system chooser.
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, mTitle)
            shareIntent.putExtra(Intent.EXTRA_TEXT, "${mTitle}：${mUrl}")
            startActivity(Intent.createChooser(shareIntent, getString(R.string.hb_share_title)))
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }

    }

    /**
     * 设置全屏
     *
     * @param fullScreen
     */
    private fun setFullScreen(fullScreen: Boolean) {
        // Full screen hides the top bar and collapses the status bar spacer to 0. Otherwise the
        // spacer takes the system status bar height so the page is not covered by the transparent
        // bar. The height stays 0 if that dimension resource is not found.
        if (fullScreen) {
            layout_top.visibility = View.GONE
            status_bar_view.layoutParams.height = 0
        } else {
            layout_top.visibility = View.VISIBLE
            val params: ViewGroup.LayoutParams =
                status_bar_view.layoutParams
            //获取status_bar_height资源的ID
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            var statusBarHeight: Int = 0
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            params.height = statusBarHeight
        }
    }

    private val webChromeClient = object : HybridWebChromeClient(this@HybridActivity) {
        override fun onGeolocationPermissionsShowPrompt(
            origin: String?,
            callback: GeolocationPermissions.Callback?
        ) {
            // Answers the geolocation prompt by allowing the origin without retaining the
            // decision, then passes the call to the base client.
            callback?.invoke(origin, true /* allow */, false /* retain */);
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onProgressChanged(view: WebView?, progress: Int) {
            if (progress == COMPLETE_PROGRESS) {
                progress_bar.visibility = View.GONE
            } else {
                progress_bar.visibility = View.VISIBLE
                progress_bar.progress = progress
            }
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            // Titles equal to the loaded address are ignored. Any other title updates both the
            // share subject and the screen title.
            if (useWebTitle && mUrl != title) {
                mTitle = title!!
                setTitle(title)
            }
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Returning false declines every request from the page to open a new window.
            return false
        }

        override fun onCloseWindow(window: WebView?) {
            super.onCloseWindow(window)
            // When the page closes its window, the whole activity finishes.
            finish()
        }

    }

    private val webViewClient = object : WebViewClient() {
        // Every new page load hides the failure panel, including a load started by the retry
        // button.
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            if (hybridWebView is HybridWebView) {
                hybridWebView.visibility = View.VISIBLE
            }
            fail_layout.visibility = View.GONE
        }

        // Uses the older error callback with an error code. It replaces the page with the failure
        // panel and shows fail_connect_tip only while a network reports itself connected.
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            if (hybridWebView is HybridWebView) {
                hybridWebView.visibility = View.GONE
            }
            fail_layout.visibility = View.VISIBLE
            val connectivityManager: ConnectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                fail_connect_tip.visibility = View.VISIBLE
            } else {
                fail_connect_tip.visibility = View.GONE
            }
        }

    }
}
