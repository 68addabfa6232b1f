/*
 * Shows a paged list of system messages for one messageType and reloads it on login and unread
 * events. requestData asks the presenter's repository for a page, sends results to a
 * PageResultConsumer and failures to an error handler, and keeps the subscription in the
 * presenter's disposer. markRead flips read flags on the adapter's item delegate, refreshes the
 * affected rows and posts an EventRecord. The presenter is created in initAfterAttach and must
 * exist before requestData casts and uses it.
 */
package com.alvera.app.scaffold.ui.message.system

import android.os.Bundle
import app.log.AppLog
import app.community.detail.PageResultConsumer
import com.alvera.app.scaffold.ui.base.BaseLoadMoreFragment
import com.alvera.capp.R
import app.event.EventLogin
import app.event.EventRecord
import app.log.AppUtils
import app.message.MessageContract
import app.message.MessageItem
import app.message.MessagePresenter
import observer.CallbackObserver
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ObservableUtils

/**
 * 系统消息
 *
 */
open class MessageSystemFragment : BaseLoadMoreFragment<MessagePresenter, MessageSystemAdapter, MessageItem>(), MessageContract {

    /** 消息类型 */
    @JvmField
    var messageType: String? = null

    /**
     * Registration with AppLog is paired with the unregister in onDestroy, so this fragment is
     * registered only between these two callbacks.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.register(this)
    }

    final override fun onDestroy() {
        super.onDestroy()
        AppLog.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onLogin(event: EventLogin) {
        loadPage(true)
    }

    /**
     * 接收外界请求刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onUnread(e: EventRecord) {
        // Events with reloadUnread set are ignored; every other EventRecord reloads from the first page.
        if (e.reloadUnread) {
            return
        }
        loadPage(true)
    }

    final override fun initAfterAttach() {
        presenter = MessagePresenter(activity, this)
    }

    final override fun getLayoutId(): Int {
        return R.layout.fragment_message_list
    }

    final override fun getRecyclerViewId(): Int = R.id.message_list_content

    /**
     * The item delegate gets a SystemFragmentListener built on this fragment before the adapter is
     * returned, so rows are wired from the start.
     */
    final override fun createAdapter(): MessageSystemAdapter {
        val adapter = MessageSystemAdapter()
        val listener = SystemFragmentListener(this)
        adapter.itemDelegate.listener = listener
        return adapter
    }

    /**
     * Subscribes the repository call for the current messageType and page with a CallbackObserver,
     * then adds that observer to the presenter's disposer so it is tracked with the presenter's
     * other subscriptions. The cast throws if initAfterAttach has not set a MessagePresenter.
     */
    final override fun requestData(page: Int, refresh: Boolean) {
        val messagePresenter = presenter as MessagePresenter
        val observable = messagePresenter.repository.getMessageListV2(messageType, page)
        val consumer = PageResultConsumer(1, messagePresenter, refresh)
        val errorHandler = ObservableUtils.createErrorHandler(18, this)
        val observer = CallbackObserver(consumer, errorHandler)
        observable.subscribe(observer)
        messagePresenter.disposer.add(observer)

        // Only a refresh posts this EventRecord; loading later pages posts nothing.
        if (refresh) {
            AppLog.post(EventRecord(0, null, false))
        }
    }

    /**
     * @param messageId 标记某条消息，或者全部
     */
    fun markRead(messageId: String?, delegateJumpPath: String?) {
        // 更新第一条未读的
        val adapter = adapter as MessageSystemAdapter
        // pos stays -1 when messageId is null (mark all) or no unread item matches, so no single
        // row is refreshed; marking all refreshes every row below.
        var pos = -1
        val binder = adapter.itemDelegate
        for (index in binder.items.indices) {
            val item = binder.items[index]
            if (!item.read
                    && (null == messageId //如果id为空，标记所有已读
                            || item.id.equals(messageId))) {
                item.read = true
                if (null != messageId) {//如果指定了消息id，标记该消息即结束
                    pos = index
                    break
                }
            }
        }
        // Converts the index within the delegate into an adapter position. The first position
        // whose type matches this binder's key starts its rows, so rows starting at 2 with pos 3
        // refresh position 5. If no position has that type, itemCount is used.
        if (pos >= 0) {
            // 找到该binder对应的条目类型，换算为整个列表中的位置
            val baseAdapter = binder.adapter
            // Throws if this binder is not registered in its adapter's binders.
            val entry = (baseAdapter.binders as Map<*, *>).entries.firstOrNull { it.value == binder }
                    ?: throw IllegalArgumentException("Invalid Data Binder")
            val type = entry.key as Enum<*>?
            var start = 0
            while (start < baseAdapter.itemCount && type !== baseAdapter.typeOfPosition(start)) {
                start++
            }
            val position = if (start < baseAdapter.itemCount) start + pos else baseAdapter.itemCount
            baseAdapter.notifyItemChanged(position)
        } else if (null == messageId) {
            // Marking all refreshes every item row; they come first in the list.
            adapter.notifyItemRangeChanged(0, binder.items.size)
        }
        // Posted on every call, whether one message or all were marked and whether or not any item
        // changed.
        AppLog.post(EventRecord(-1, messageType, true))
        // Only a single message opens its link; marking all never navigates.
        if (null != delegateJumpPath && null != messageId) {
            AppUtils.openLink(activity, delegateJumpPath)
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
