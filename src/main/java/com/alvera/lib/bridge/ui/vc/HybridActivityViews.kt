// The views of layout activity_hybrid_vc that HybridActivity uses, found by id as the Kotlin Android Extensions plugin did.
package com.alvera.lib.bridge.ui.vc

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.alvera.capp.R
import com.alvera.lib.bridge.ui.web.HybridWebView

/**
 * Each getter runs a fresh findViewById on every access and keeps nothing, so a loop that uses a
 * view many times can hold it in a local. The !! turns a missing id into a NullPointerException,
 * as happens before setContentView or while the activity shows a layout without that id.
 */
val Activity.status_bar_view: View get() = findViewById<View>(R.id.status_bar_view)!!
val Activity.layout_top: LinearLayout get() = findViewById<LinearLayout>(R.id.layout_top)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
/**
 * The type argument only casts what is found, so a view with this id of another class fails with a
 * ClassCastException rather than returning null.
 */
val Activity.hybridWebView: HybridWebView get() = findViewById<HybridWebView>(R.id.hybridWebView)!!
val Activity.progress_bar: ProgressBar get() = findViewById<ProgressBar>(R.id.progress_bar)!!
val Activity.fail_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.fail_layout)!!
val Activity.fail_connect_tip: TextView get() = findViewById<TextView>(R.id.fail_connect_tip)!!
val Activity.fail_connect_button: TextView get() = findViewById<TextView>(R.id.fail_connect_button)!!
