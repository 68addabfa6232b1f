/*
 * Dispatches a row click by its type code, which also fixes what owner and data must be: 0 opens a
 * community post through the fragment, 1 and 2 follow a user from the follow list and from message
 * community rows, and 3 picks a design. A mismatched owner or data fails its cast with a
 * ClassCastException. The follow cases reach a presenter through the holder's callback, subscribe
 * a follow request, and register the observer with that presenter's disposer.
 */
package com.alvera.app.scaffold.ui.community

import android.view.View
import app.callbacks.MultiplexCallback
import com.alvera.app.scaffold.ui.follow.FollowAdapter
import com.alvera.app.scaffold.ui.follow.FollowListFragment
import com.alvera.app.scaffold.ui.message.community.CommunityFragmentListener
import com.alvera.app.scaffold.ui.message.community.MessageCommunityAdapter
import com.alvera.app.scaffold.ui.message.community.MessageCommunityItem
import com.alvera.app.scaffold.ui.message.community.MessageCommunityPresenter
import app.community.detail.PageResultConsumer
import app.design.share.DesignEntity
import com.alvera.app.scaffold.ui.post.design.DesignListAdapter
import com.alvera.app.scaffold.ui.post.design.DesignListFragment
import follow.FollowItem
import follow.FollowListPresenter
import followlist.FollowResultCallback
import app.log.AppUtils
import messagelist.MessageFollowResultCallback
import observer.CallbackObserver

class CommunityClickListener(val owner: Any?, val position: Int, val type: Int, val data: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            // The adapter's itemListener must be the CommunityWaterFallFragment, which receives
            // the tapped position and item.
            0 -> {
                ((owner as CommunityAdapter).itemListener as CommunityWaterFallFragment).onItemEvent(
                    position, data as CommunityItem
                )
            }
            1 -> {
                val helper = owner as FollowAdapter.FollowItemAdapter
                val item = data as FollowItem
                val callback = helper.callback
                // With no callback set, the click is ignored and no request is made.
                if (callback != null) {
                    val userId = item.userId
                    val fragment = (callback as MultiplexCallback).target as FollowListFragment
                    val presenter = fragment.presenter as FollowListPresenter
                    val call = presenter.userRepository.followUser(userId)
                    // Success and error use the same callback class with index 0 and 1, and both
                    // are told the row position.
                    val onSuccess = FollowResultCallback(position, 0, presenter)
                    val onError = FollowResultCallback(position, 1, presenter)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    presenter.disposer.add(observer)
                }
            }
            2 -> {
                val helper = owner as MessageCommunityAdapter.CommunityItemDelegate
                val item = data as MessageCommunityItem
                val callback = helper.listener
                if (callback != null) {
                    val userId = item.userId
                    val followCallback = callback as CommunityFragmentListener
                    // Here the presenter comes from the listener's fragment rather than from a
                    // MultiplexCallback target.
                    val presenter = followCallback.fragment.presenter as MessageCommunityPresenter
                    val call = presenter.userRepository.followUser(userId)
                    val onSuccess = MessageFollowResultCallback(presenter, position, 0)
                    val onError = MessageFollowResultCallback(presenter, position, 1)
                    val observer = CallbackObserver(onSuccess, onError)
                    call.subscribe(observer)
                    presenter.disposer.add(observer)
                }
            }
            3 -> {
                val binder = owner as DesignListAdapter.DesignItemBinder
                val item = data as DesignEntity
                val adapter = binder.adapter as DesignListAdapter
                // Designs with fewer renderings than DesignListAdapter.minSelectCount ignore the
                // tap entirely, including the listener call below.
                if (item.renderingCount >= DesignListAdapter.minSelectCount) {
                    val listener = binder.callback as PageResultConsumer
                    val fragment = listener.target as DesignListFragment
                    // With refresh set, taps toggle each item on and off in a multi-selection, and
                    // a null selected flag counts as false; otherwise the adapter's selectItem
                    // handles the position.
                    if (listener.refresh) {
                        item.selected = !AppUtils.isTrue(item.selected)
                        adapter.notifyItemChanged(position)
                        val selectedItems = fragment.selectedIds
                        // The render screen reads the picked designs themselves, not their ids.
                        if (selectedItems.contains(item)) {
                            selectedItems.remove(item)
                        } else {
                            selectedItems.add(item)
                        }
                    } else {
                        adapter.selectItem(position)
                    }
                    // When a listener is present, it receives the design's id after either kind of
                    // selection.
                    val designListener = fragment.listener
                    if (designListener != null) {
                        designListener.onDesignSelected(item.id)
                    }
                }
            }
        }
    }
}
