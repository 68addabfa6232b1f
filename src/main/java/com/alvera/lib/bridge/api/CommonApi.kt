/*
 * Gives page JavaScript two device calls: one reports the active connection kind as a string, and
 * the other sets the requested orientation of the host activity. Both read only the context passed
 * in. The orientation call does nothing unless that context is an Activity.
 */
package com.alvera.lib.bridge.api

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.net.ConnectivityManager
import android.webkit.JavascriptInterface
import androidx.annotation.Keep

@Keep
class CommonApi(private val context: Context) {
    @Keep
    @JavascriptInterface
    fun getNetworkState(): String {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivity.activeNetworkInfo
        // A connected network other than mobile or Wi-Fi, such as Ethernet, also reports
        // "TYPE_NONE", as does having no active network.
        if (activeNetwork != null && activeNetwork.isConnected) {
            if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                return "TYPE_MOBILE"
            } else if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                return "TYPE_WIFI"
            }
        }
        return "TYPE_NONE"
    }

    @Keep
    @JavascriptInterface
    fun setScreenOrientation(orientation: Any) {
        if (context is Activity) {
            // Only an Int from 0 to 4 selects a mode; any other value, including values of other
            // types, falls back to portrait.
            val screenOrientation = when (orientation) {
                0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                1 -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                2 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                3 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                4 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            context.requestedOrientation = screenOrientation
        }
    }
}
