package app.web

import android.content.Context
import android.webkit.WebChromeClient

/** The chrome client of the app's web views; screens extend it for progress, titles, windows and files. */
open class HybridWebChromeClient(val context: Context?) : WebChromeClient()
