/*
 * Receives Firebase Cloud Messaging callbacks. Data payloads are turned into app events, and
 * refreshed tokens are sent to the server through UserRepository. The observer for the token
 * upload is kept in disposable so that onDestroy can dispose of it.
 */
package com.alvera.app.scaffold.service

import app.log.AppLog
import observer.CallbackObserver
import com.alvera.app.scaffold.http.UserRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.log.AppUtils
import app.event.EventRecord
import app.event.EventTaskDialog
import disposable.Disposables as DisposableHelper
import event.PushEvent

class AlveraFCMService: FirebaseMessagingService() {
    val userRepository = UserRepository()
    var disposable: CallbackObserver<*>? = null
    override fun onDestroy() {
        super.onDestroy()
        // Only the most recent token observer is held. Each onNewToken call replaces the previous
        // one.
        if (disposable != null && !disposable!!.isDisposed) {
            DisposableHelper.dispose(disposable!!)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        // A message with an empty data map posts no events.
        if (data.isNotEmpty()) {
            val sb = StringBuilder()
            for (key in data.keys) {
                sb.append(String.format("%s:%s", key, data[key]))
                sb.append("; ")
            }
            AppUtils.logDebug(sb.toString())
            // Only the exact string "true" shows the dialog; any other value posts EventRecord(0,
            // null, false). PushEvent is posted in both cases.
            if ("true" == data["isShowDialog"]){
                AppLog.post(EventTaskDialog(data["award"], data["description"], true))
            }else{
                AppLog.post(EventRecord(0, null, false))
            }
            AppLog.post(PushEvent())
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        val call = userRepository.updateFCMToken(token)
        // Both the success and error handlers are empty, so the result of the token update is
        // ignored.
        val observer = CallbackObserver<Any?>({ }, { })
        call.enqueue(observer)
        disposable = observer
    }

    companion object {
        const val notificationId = 0
    }
}
