package com.alvera.app.scaffold.ui.community

import android.view.View
import callbacks.FragmentCallback
import com.alvera.app.scaffold.ui.base.BaseFragment
import com.alvera.app.scaffold.ui.follow.FollowAdapter
import com.alvera.app.scaffold.ui.follow.FollowListFragment
import com.alvera.app.scaffold.ui.message.community.MessageCommunityAdapter
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem
import com.alvera.app.scaffold.ui.message.community.MessageCommunityPresenter
import com.alvera.app.scaffold.ui.message.community.MessageFollowCallback
import workspace.video.DesignAdapter
import com.alvera.app.scaffold.ui.post.design.DesignListFragment
import designdata.DesignItem
import feed.FeedAdapter
import feed.FeedItem
import followlist.FollowItem
import followlist.FollowListPresenter
import followlist.FollowResultCallback
import app.log.a0_2
import messagelist.MessageFollowResultCallback
import observer.CallbackObserver
import selection.SelectionListener
import disposable.AutoDisposer

class CommunityClickListener(val obj: Any?, val pos: Int, val type: Int, val obj2: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                ((obj as CommunityAdapter).listener2 as CommunityWaterFallFragment).onItemEvent(
                    pos, obj2 as CommunityItem
                )
            }
            1 -> {
                val helper = obj as FollowAdapter.FollowItemAdapter
                val item = obj2 as FollowItem
                val callback = helper.callback
                if (callback != null) {
                    val userId = item.userId
                    val fragment: BaseFragment = (callback as FragmentCallback).fragment as FollowListFragment
                    val presenter = fragment.basePresenter as FollowListPresenter
                    val call = presenter.repository.followUser(userId)
                    val onSuccess = FollowResultCallback(pos, 0, presenter)
                    val onError = FollowResultCallback(pos, 1, presenter)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    (presenter.disposables as AutoDisposer).add(observer)
                }
            }
            2 -> {
                val helper = obj as MessageCommunityAdapter.MessageItemAdapter
                val item = obj2 as MessageCommunityItem
                val callback = helper.callback
                if (callback != null) {
                    val userId = item.userId
                    val followCallback = callback as MessageFollowCallback
                    val presenter = followCallback.fragment.basePresenter as MessageCommunityPresenter
                    val call = presenter.repository.followUser(userId)
                    val onSuccess = MessageFollowResultCallback(presenter, pos, 0)
                    val onError = MessageFollowResultCallback(presenter, pos, 1)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    (presenter.disposables as AutoDisposer).add(observer)
                }
            }
            3 -> {
                val holder = obj as DesignAdapter.DesignViewHolder
                val item = obj2 as DesignItem
                if (item.status >= DesignAdapter.MIN_STATUS) {
                    val listener = holder.listener as SelectionListener
                    val fragment = listener.fragment as DesignListFragment
                    if (listener.selectMode) {
                        val adapter = fragment.adapter as DesignAdapter
                        val items = adapter.dataList
                        (items[pos] as DesignItem).selected = !a0_2.f0((items[pos] as DesignItem).selected)
                        adapter.notifyItemChanged(pos)
                        val selectedItems = fragment.selectedItems
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                        } else {
                            selectedItems.add(item)
                        }
                    } else {
                        (fragment.adapter as DesignAdapter).openItem(pos)
                    }
                    val designListener = fragment.designListener
                    if (designListener != null) {
                        designListener.onDesignSelected(item.designId)
                    }
                }
            }
            else -> (obj as FeedAdapter).listener.onItemEvent(pos, obj2 as FeedItem)
        }
    }
}
