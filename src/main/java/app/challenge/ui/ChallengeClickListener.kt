/*
 * Handles taps on a challenge item in one of two ways chosen by kind. Kind 0 opens ShareActivity
 * for the challenge's web link and logs a share click. Any other kind opens the challenge link for
 * a logged-in user, or starts login otherwise. Both paths cast adapter.callback to
 * FragmentCallback and reach the host activity through its fragment.
 */
package app.challenge.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.AppConfig
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.ui.community.FragmentCallback
import com.alvera.app.scaffold.view.share.ShareActivity
import app.log.AppUtils

class ChallengeClickListener(val adapter: ChallengeAdapter, val challenge: Challenge, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 is the share action; every other value, negatives included, falls to the else
            // branch.
            0 -> {
                val callback = adapter.callback as FragmentCallback
                val url = "${AppConfig.baseUrl}/challenge/${challenge.id}"
                // The !! calls throw NullPointerException if the callback's fragment or its
                // activity is null when the tap arrives.
                callback.fragment!!.activity!!.startActivity(
                    Intent(callback.fragment!!.activity!!, ShareActivity::class.java).run {
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        bundle.putString("obsDesignId", null)
                        bundle.putBoolean("isVideo", false)
                        bundle.putString("title", challenge.title)
                        bundle.putString("imageUrl", challenge.imageUrl)
                        bundle.putString("resolutionType", null)
                        bundle.putString("shareEventName", null)
                        putExtras(bundle)
                        this
                    }
                )
                // Called straight after startActivity so the fade applies to that transition.
                callback.fragment!!.activity!!.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
                App.instance.logClick("share", null)
            }
            else -> {
                val callback = adapter.callback as FragmentCallback
                if (App.isLoggedIn()) {
                    AppUtils.openLink(callback.fragment!!.activity, "/challenge/${challenge.id}")
                } else {
                    callback.fragment!!.startLogin(false, false)
                }
            }
        }
    }
}
