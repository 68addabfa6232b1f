package k8

/** Asked before a page's closePage() closes the screen; false keeps it open. */
fun interface JavascriptCloseWindowListener {
    fun onClose(): Boolean
}
