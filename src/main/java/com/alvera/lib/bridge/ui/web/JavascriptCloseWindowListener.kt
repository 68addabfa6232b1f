package com.alvera.lib.bridge.ui.web

/** Asked before a page's closePage() closes the screen; false keeps it open. */
fun interface JavascriptCloseWindowListener {
    fun onClose(): Boolean
}
