package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import callback.Callback
import com.alvera.lib.bridge.api.CommonApi

/** Hands each phone-state or connectivity broadcast to the page: the call state, else the network type. */
class NetworkStateReceiver(private val handler: Callback<String>) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        handler.setProgressData(intent.getStringExtra(TelephonyManager.EXTRA_STATE) ?: CommonApi(context).getNetworkState())
    }
}
