/*
 * Click handler for a design row: kind 0 opens sharing and every other kind opens the design
 * detail screen. The sharing path finds the list fragment behind the section's action and sends
 * signed-out users to login. Otherwise it starts ShareActivity and then requests a share key.
 * DesignErrorConsumer kind 2 writes that key's link into ShareActivity's static share content.
 */
package app.design.share;

import observer.CallbackObserver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.app.scaffold.ui.design.DesignDetailActivity;
import com.alvera.app.scaffold.ui.workspace.design.DesignListAdapter;
import com.alvera.app.scaffold.ui.workspace.design.DesignListFragment;
import com.alvera.app.scaffold.view.share.ShareActivity;

import reactive.Call;
import app.callbacks.MultiplexCallback;

public final class DesignShareClickListener implements android.view.View.OnClickListener {

    public final int kind;
    public final DesignListAdapter.DesignItemSection section;
    public final DesignEntity design;

    public DesignShareClickListener(DesignListAdapter.DesignItemSection section, DesignEntity design, int kind) {
        this.kind = kind;
        this.section = section;
        this.design = design;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DesignListAdapter.DesignItemSection itemSection = this.section;
                String designId = this.design.id;
                // Assumes the section's action is a MultiplexCallback whose target is a
                // DesignListFragment; any other type throws ClassCastException.
                DesignListFragment listFragment = ((DesignListFragment) ((MultiplexCallback)itemSection.action).target);
                int state = DesignListFragment.DEFAULT_VALUE;
                DesignListPresenter listPresenter = (DesignListPresenter)listFragment.presenter;
                if (!App.isLoggedIn()) {
                    ((BaseFragment)listPresenter.view).startLogin(false, false);
                    return;
                }

                App.instance.eventRepository.fireEvent(EventRepository.EventType.SHARE_PROJECT_APP);
                Activity activity = ((BaseFragment)listPresenter.view).activity;
                Intent intent = new Intent(activity, ShareActivity.class);
                Bundle extras = new Bundle();
                // Null url, resolution type and event name are still put, so those keys exist with
                // null values.
                extras.putString("url", null);
                extras.putString("obsDesignId", designId);
                extras.putBoolean("isVideo", false);
                extras.putString("title", this.design.name);
                extras.putString("imageUrl", this.design.imageUrl);
                extras.putString("resolutionType", null);
                extras.putString("shareEventName", null);
                intent.putExtras(extras);
                activity.startActivity(intent);
                // Cross-fade replaces the default transition; it takes effect because it directly
                // follows startActivity.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                App.instance.logClick("share", null);
                Call shareKey = listPresenter.repository.getShareKey(designId);
                // Kind 2 consumes the ShareKeyData success value and kind 3 shows a toast on
                // error.
                DesignErrorConsumer onSuccess = new DesignErrorConsumer(listPresenter, 2);
                DesignErrorConsumer onError = new DesignErrorConsumer(listPresenter, 3);
                CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
                shareKey.subscribe(observer);
                // Tracked by the presenter's disposer, like the list requests.
                listPresenter.disposer.add(observer);
                return;
        }

        // Any kind other than 0 opens the detail screen for this design's id.
        DesignDetailActivity.start(this.section.context, this.design.id);
    }
}
