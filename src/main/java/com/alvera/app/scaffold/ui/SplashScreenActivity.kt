/*
 * Shows a splash screen whose first draw is held back until adReady is set, then either routes on
 * or shows the stored splash ad with skip and detail actions. onCreate installs the platform
 * splash, builds the binding, starts the ad-info request and a 3 s task, and registers onPreDraw
 * on the image. One shared handler carries every delayed task, and onDestroy drops them together
 * with the ad subscription.
 */
package com.alvera.app.scaffold.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ActivitySplashBinding
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.http.LogRepository
import com.alvera.app.scaffold.http.OtherRepository
import com.alvera.app.scaffold.ui.tab.TabActivity
import com.alvera.capp.R
import disposable.Disposables
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import app.log.AppUtils
import app.splash.AdLoadCallback
import app.splash.SplashTask
import observer.CallbackObserver
import shared.AdStore
import splashscreen.SplashInstaller
import splashscreen.SplashInstallerApi31
import util.StringUtils
import app.base.BaseToolbarActivity
import app.download.ImageUtils
import androidx.viewbinding.ViewBindings

@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : BaseToolbarActivity(), ViewTreeObserver.OnPreDrawListener {
    override fun initContent(savedInstanceState: Bundle?) {}

    /**
     * Observer for the ad-info request, kept so onDestroy can dispose it if the request is still
     * running.
     */
    @JvmField
    var adSubscription: CallbackObserver<*>? = null
    @JvmField
    var adReady = false
    var binding: ActivitySplashBinding? = null
    /**
     * The no-arg Handler binds to the looper of the thread that builds the activity; every delayed
     * task is posted here so onDestroy can drop them all at once.
     */
    val handler = Handler()
    /**
     * Kept as a single instance so removeCallbacks in routeAfterSplash and in the detail click can
     * cancel exactly the 5 s task posted in onPreDraw.
     */
    val timeoutTask = SplashTask(this, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The installer is chosen by platform level and runs before super.onCreate, ahead of any
        // layout work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            SplashInstallerApi31(this).install()
        } else {
            SplashInstaller(this).install()
        }
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_splash, null, false)
        // id always names the view about to be looked up, so a failed lookup reports that view;
        // e.g. cover found but image missing leaves id at R.id.image.
        var id = R.id.cover
        val cover = ViewBindings.findChildViewById<FrameLayout>(view, R.id.cover)
        if (cover != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            if (image != null) {
                id = R.id.skip
                val skip = ViewBindings.findChildViewById<TextView>(view, R.id.skip)
                if (skip != null) {
                    id = R.id.view_detail
                    val viewDetail = ViewBindings.findChildViewById<TextView>(view, R.id.view_detail)
                    if (viewDetail != null) {
                        binding = ActivitySplashBinding(view as ConstraintLayout, cover, image, skip, viewDetail, 4)
                        setContentView(binding!!.root)
                        adReady = false
                        val adInfoCall = OtherRepository().requestAdInfo(listOf("3FO4K4VYQNU6"))
                        // The two AdLoadCallback instances differ only in their index and serve as
                        // the observer's two handlers for the request.
                        val observer = CallbackObserver<Any?>(AdLoadCallback(this, 0), AdLoadCallback(this, 1))
                        adInfoCall.subscribe(observer)
                        adSubscription = observer
                        // Stops waiting for the ad after 3 s; the next pre-draw then routes or shows the stored ad.
                        handler.postDelayed(SplashTask(this, 1), 3000)
                        binding!!.image.viewTreeObserver.addOnPreDrawListener(this)
                        App.setLocaleCookies()
                        return
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending runnable, including the 3 s task, which was never
        // stored and so cannot be targeted by removeCallbacks.
        handler.removeCallbacksAndMessages(null)
        if (adSubscription != null && !adSubscription!!.isDisposed()) {
            Disposables.dispose(adSubscription)
            adSubscription = null
        }
    }

    /**
     * Returning false cancels the current draw pass, so none of the layout is drawn yet; the first
     * pass with adReady true unregisters the listener and lets drawing proceed.
     */
    override fun onPreDraw(): Boolean {
        if (adReady) {
            binding!!.image.viewTreeObserver.removeOnPreDrawListener(this)
            // With no stored ad or no link there is nothing to show, so routing happens on this
            // same pass.
            if (AdStore.getSplashAd() == null || AdStore.getSplashAd().link == null) {
                routeAfterSplash()
            } else {
                binding!!.cover.visibility = View.GONE
                binding!!.skip.setOnClickListener { v: View? -> routeAfterSplash() }
                ImageUtils.loadImage(binding!!.image as ImageView, AdStore.getSplashAd().image)
                // The detail action cancels the timeout first, so the 5 s task cannot fire after
                // the link is opened and the activity finishes.
                binding!!.viewDetail.setOnClickListener { v: View? ->
                    handler.removeCallbacks(timeoutTask)
                    //go to url
                    AppUtils.openLink(this@SplashScreenActivity, AdStore.getSplashAd().link)
                    finish()
                }
                // The listener was removed above, so this 5 s task is posted at most once per
                // activity.
                handler.postDelayed(timeoutTask, 5000)
            }
            return true
        }
        return false
    }

    fun routeAfterSplash() {
        // Skip and the timeout both route, so whichever comes first cancels the other.
        handler.removeCallbacks(timeoutTask)
        LogRepository.UTM_MAP.clear()
        var dest: String? = ""
        if (intent != null) {
            // 获得URI信息
            if (Intent.ACTION_VIEW == intent.action) {
                dest = intent.data.toString()
            } else if ("push_open_action" == intent.action) {
                dest = intent.getStringExtra("k-url")
            }
        }

        if (StringUtils.isEmpty(dest)) {
            startActivity(Intent(this@SplashScreenActivity, TabActivity::class.java))
        } else {
            try {
                // e.g. a pushed value a%20b becomes a b; if the charset were unsupported, dest
                // would stay encoded and be opened as it is.
                dest = URLDecoder.decode(dest, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            AppUtils.openLink(this@SplashScreenActivity, dest)
        }
        finish()
        App.instance.logSystemEvent("open_app")
        App.instance.logSystemEvent("become_active")
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
