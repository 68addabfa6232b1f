package com.alvera.lib.bridge.ui.web

import org.json.JSONObject

/** A native-to-page call waiting for the page's bridge to start. */
class CallInfo(val method: String, val callbackId: Int, val data: String?) {
    override fun toString(): String =
        JSONObject().put("method", method).put("callbackId", callbackId).put("data", data).toString()
}
