package com.alvera.app.scaffold.ui.community

import com.alvera.app.scaffold.http.OtherRepository
import com.alvera.app.scaffold.ui.base.BaseFragment
import com.alvera.app.scaffold.ui.report.ReportActivity
import com.alvera.app.scaffold.view.ActionSheet
import com.alvera.capp.R
import dialogs.ConfirmDialog
import java.util.HashMap
import app.log.a0_2
import observer.CallbackObserver
import util.StringUtils
import subscriptions.SubscriptionBag
import util.ResUtils

class CommunityActionListener(
    val fragment: CommunityWaterFallFragment,
    val pos: Int,
    val item: CommunityItem
) : ActionSheet.ActionSheetListener() {
    override fun onItemClick(position: Int, title: String?) {
        when (position) {
            0 -> {
                val presenter = fragment.presenter as CommunityPresenter
                presenter.collectPost(pos, item.id)
            }
            1 -> {
                fragment.openPost(item, true)
            }
            2 -> {
                val presenter = fragment.presenter as CommunityPresenter
                val postId = item.id
                val call = presenter.repository.postLike(postId)
                val onSuccess = LikeResultCallback(presenter, pos, 0)
                val onError = LikeResultCallback(presenter, pos, 1)
                val observer = CallbackObserver(onSuccess, onError)
                call.subscribe(observer)
                (presenter.disposables as SubscriptionBag).add(observer)
            }
        }

        // copy
        if (StringUtils.equals(title, fragment.getString(R.string.capp_copy))) {
            val presenter = fragment.presenter as CommunityPresenter
            val postId = item.id
            if (presenter.copiedMap == null) {
                presenter.copiedMap = HashMap()
                presenter.copyTextMap = HashMap()
            }
            if (a0_2.f0(presenter.copiedMap[postId] as Boolean?)) {
                val message = ResUtils.getString(R.string.capp_a31a2fd0f)
                (presenter.view as BaseFragment).showMessage(message)
            } else {
                val call = presenter.repository.copyContent(postId)
                val onSuccess = CopyResultCallback(0, presenter, postId)
                val onError = PresenterErrorCallback(presenter, 1)
                val observer = CallbackObserver(onSuccess, onError)
                call.subscribe(observer)
                (presenter.disposables as SubscriptionBag).add(observer)
            }
        }

        // delete
        if (StringUtils.equals(title, fragment.getString(R.string.capp_delete))) {
            val postId = item.id
            val dialog = ConfirmDialog(fragment.hostActivity)
            dialog.show()

            // content
            dialog.setContentText(fragment.getString(R.string.capp_749575fbc))
            dialog.setConfirmButton(
                fragment.getString(R.string.capp_delete), "#DF2A40",
                DeleteConfirmListener(fragment, pos, postId)
            )
        }

        // report
        if (StringUtils.equals(title, fragment.getString(R.string.capp_b6246172a))) {
            ReportActivity.start(fragment.reportLauncher, fragment.hostActivity, OtherRepository.ReportType.CONTENT, item.id)
        }
    }
}
