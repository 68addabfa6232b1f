/*
 * Lets page JavaScript subscribe to connectivity-change and phone-state broadcasts, each through
 * its own receiver that passes events to the given Callback. A register call builds and registers
 * a receiver only when none is held. The matching unregister removes that receiver and clears the
 * field, so calls can repeat in any order. onDestroy removes whichever receivers are still
 * registered.
 */
package com.alvera.lib.bridge.api.broadcast

import android.content.Context
import android.content.IntentFilter
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import callback.Callback
import network.NetworkStateReceiver

@Keep
class BroadcastReceiverApi(private val context: Context) {
    private var networkStateBroadcast: NetworkStateReceiver? = null
    private var phoneStateBroadcast: NetworkStateReceiver? = null

    fun onDestroy() {
        unregisterNetworkState()
        unregisterPhoneState()
    }

    @Keep
    @JavascriptInterface
    fun registerNetworkState(handler: Callback<String>) {
        // A second call while registered keeps the first receiver, so the new handler is ignored
        // until unregisterNetworkState runs.
        if (networkStateBroadcast == null) {
            networkStateBroadcast = NetworkStateReceiver(handler)
            val intentFilter = IntentFilter()
            intentFilter.addAction(CONNECTIVITY_CHANGE)
            // SYSTEM_HIGH_PRIORITY places this receiver ahead of normal ones when the broadcast is
            // delivered in order.
            intentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            context.registerReceiver(networkStateBroadcast, intentFilter)
        }
    }

    @Keep
    @JavascriptInterface
    fun registerPhoneState(handler: Callback<String>) {
        // As with network state, a repeat call keeps the existing receiver and ignores the new
        // handler.
        if (phoneStateBroadcast == null) {
            phoneStateBroadcast = NetworkStateReceiver(handler)
            val intentFilter = IntentFilter()
            intentFilter.addAction(PHONE_STATE)
            intentFilter.priority = IntentFilter.SYSTEM_HIGH_PRIORITY
            context.registerReceiver(phoneStateBroadcast, intentFilter)
        }
    }

    @Keep
    @JavascriptInterface
    fun unregisterNetworkState() {
        // The null check makes a repeated or early unregister a no-op, since unregisterReceiver
        // throws for a receiver that is not registered.
        if (networkStateBroadcast != null) {
            context.unregisterReceiver(networkStateBroadcast)
            networkStateBroadcast = null
        }
    }

    @Keep
    @JavascriptInterface
    fun unregisterPhoneState() {
        if (phoneStateBroadcast != null) {
            context.unregisterReceiver(phoneStateBroadcast)
            phoneStateBroadcast = null
        }
    }

    companion object {
        /**
         * Raw action strings used by the two receivers' filters.
         */
        const val CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE"
        const val PHONE_STATE = "android.intent.action.PHONE_STATE"
    }
}
