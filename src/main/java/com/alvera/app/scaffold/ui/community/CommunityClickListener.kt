package com.alvera.app.scaffold.ui.community

import android.view.View
import app.callbacks.MultiplexCallback
import com.alvera.app.scaffold.ui.follow.FollowAdapter
import com.alvera.app.scaffold.ui.follow.FollowListFragment
import com.alvera.app.scaffold.ui.message.community.CommunityFragmentListener
import com.alvera.app.scaffold.ui.message.community.MessageCommunityAdapter
import com.alvera.app.scaffold.ui.message.community.MessageCommunityContract
import com.alvera.app.scaffold.ui.message.community.MessageCommunityPresenter
import app.community.detail.PageResultConsumer
import app.design.share.DesignEntity
import com.alvera.app.scaffold.ui.post.design.DesignListAdapter
import com.alvera.app.scaffold.ui.post.design.DesignListFragment
import follow.FollowItem
import follow.FollowListPresenter
import followlist.FollowResultCallback
import app.log.a0_2
import messagelist.MessageFollowResultCallback
import observer.CallbackObserver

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
                    val fragment = (callback as MultiplexCallback).target as FollowListFragment
                    val presenter = fragment.presenter as FollowListPresenter
                    val call = presenter.userRepository.followUser(userId)
                    val onSuccess = FollowResultCallback(pos, 0, presenter)
                    val onError = FollowResultCallback(pos, 1, presenter)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    presenter.disposer.add(observer)
                }
            }
            2 -> {
                val helper = obj as MessageCommunityAdapter.CommunityItemDelegate
                val item = obj2 as MessageCommunityContract
                val callback = helper.listener
                if (callback != null) {
                    val userId = item.userId
                    val followCallback = callback as CommunityFragmentListener
                    val presenter = followCallback.fragment.presenter as MessageCommunityPresenter
                    val call = presenter.userRepository.followUser(userId)
                    val onSuccess = MessageFollowResultCallback(presenter, pos, 0)
                    val onError = MessageFollowResultCallback(presenter, pos, 1)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    presenter.disposer.add(observer)
                }
            }
            3 -> {
                val binder = obj as DesignListAdapter.DesignItemBinder
                val item = obj2 as DesignEntity
                val adapter = binder.adapter as DesignListAdapter
                if (item.renderingCount >= DesignListAdapter.minSelectCount) {
                    val listener = binder.callback as PageResultConsumer
                    val fragment = listener.target as DesignListFragment
                    if (listener.refresh) {
                        item.selected = !a0_2.f0(item.selected)
                        adapter.notifyItemChanged(pos)
                        val selectedItems = fragment.selectedIds
                        // The render screen reads the picked designs themselves, not their ids.
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                        } else {
                            selectedItems.add(item)
                        }
                    } else {
                        adapter.selectItem(pos)
                    }
                    val designListener = fragment.listener
                    if (designListener != null) {
                        designListener.onDesignSelected(item.id)
                    }
                }
            }
        }
    }
}
