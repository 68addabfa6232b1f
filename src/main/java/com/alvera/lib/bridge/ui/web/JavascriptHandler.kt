package com.alvera.lib.bridge.ui.web

/** Receives the value a page returns for a call made from native code. */
fun interface JavascriptHandler<T> {
    fun onValue(value: T?)
}
