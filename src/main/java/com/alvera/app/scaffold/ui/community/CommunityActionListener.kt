/*
 * Handles a choice made in a post's action sheet on the community waterfall. The position picks
 * collect, open or like, each going through fragment.presenter2. Separate title comparisons then
 * pick copy, delete or report, so one click can start both a position action and a title action.
 * Network calls are subscribed with a CallbackObserver that is added to the presenter's disposer.
 */
package com.alvera.app.scaffold.ui.community

import app.dialog.NormalDialog
import app.download.ResourceUtils
import com.alvera.app.scaffold.http.OtherRepository
import com.alvera.app.scaffold.ui.base.BaseFragment
import com.alvera.app.scaffold.ui.report.ReportActivity
import com.alvera.app.scaffold.view.ActionSheet
import com.alvera.capp.R
import java.util.HashMap
import app.log.AppUtils
import observer.CallbackObserver
import util.StringUtils

class CommunityActionListener(
    val fragment: CommunityWaterFallFragment,
    val pos: Int,
    val item: CommunityItem
) : ActionSheet.ActionSheetListener() {
    override fun onItemClick(position: Int, title: String?) {
        when (position) {
            0 -> {
                val presenter = fragment.presenter2
                presenter.collectPost(pos, item.contentId)
            }
            1 -> {
                fragment.openItem(item, true)
            }
            2 -> {
                val presenter = fragment.presenter2
                val postId = item.contentId
                val call = presenter.communityRepository.postLike(postId)
                // Success and error handlers share one class, told apart by the 0 and 1 index, and
                // both get pos so the row can be updated.
                val onSuccess = ResultConsumer(presenter, pos, 0)
                val onError = ResultConsumer(presenter, pos, 1)
                val observer = CallbackObserver<Any?>(onSuccess, onError)
                call.subscribe(observer)
                // Adding the observer to disposer ties the request's lifetime to the presenter's
                // other subscriptions.
                presenter.disposer.add(observer)
            }
        }

        // copy
        if (StringUtils.isEqual(title, fragment.getString(R.string.capp_copy))) {
            val presenter = fragment.presenter2
            val postId = item.contentId
            // Both maps are created together the first time pendingCopies is found null.
            if (presenter.pendingCopies == null) {
                presenter.pendingCopies = HashMap<Any?, Any?>()
                presenter.copyTimers = HashMap<Any?, Any?>()
            }
            // When a copy for this post is already marked pending, only a toast is shown and no
            // second request is sent.
            if (AppUtils.isTrue(presenter.pendingCopies[postId] as Boolean?)) {
                val message = ResourceUtils.resolveString(R.string.capp_a31a2fd0f)
                (presenter.communityView as BaseFragment<*>).showToast(message)
            } else {
                val call = presenter.communityRepository.copyContent(postId)
                val onSuccess = LoadTimeoutConsumer(0, presenter, postId)
                val onError = CommunityEventHandler(presenter, 1)
                val observer = CallbackObserver<Any?>(onSuccess, onError)
                call.subscribe(observer)
                presenter.disposer.add(observer)
            }
        }

        // delete
        if (StringUtils.isEqual(title, fragment.getString(R.string.capp_delete))) {
            val postId = item.contentId
            val dialog = NormalDialog(fragment.activity)
            // The dialog is shown first and then filled with its message and delete button; what
            // happens on confirm is left to RemoveContentCallback.
            dialog.show()

            // content
            dialog.setMessage(fragment.getString(R.string.capp_749575fbc))
            dialog.setButtons(
                fragment.getString(R.string.capp_delete), "#DF2A40",
                RemoveContentCallback(fragment, pos, postId)
            )
        }

        // report
        if (StringUtils.isEqual(title, fragment.getString(R.string.capp_b6246172a))) {
            ReportActivity.start(fragment.secondActivityLauncher, fragment.activity, OtherRepository.ReportType.CONTENT, item.contentId)
        }
    }
}
