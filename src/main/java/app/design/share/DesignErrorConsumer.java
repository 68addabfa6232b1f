/*
 * Handles results from the design list presenter's calls, with kind choosing the action. Kinds 0
 * and 1 report a failed list load to the view. Kind 2 takes a share key result. Any other kind
 * shows the same toast that kind 2 shows when no key is present. The presenter supplies both the
 * view and the context, so it must hold both when a result arrives.
 */
package app.design.share;

import functions.Consumer;

import android.content.Context;

import com.alvera.app.scaffold.http.data.ShareKeyData;
import com.alvera.app.scaffold.ui.base.BaseFragment;
import com.alvera.app.scaffold.view.share.ShareActivity;
import com.alvera.capp.R;

import app.AppConfig;

public final class DesignErrorConsumer implements Consumer<Object> {

    public final int kind;
    public final DesignListPresenter presenter;

    public DesignErrorConsumer(DesignListPresenter presenter, int kind) {
        this.kind = kind;
        this.presenter = presenter;
    }

    @Override
    public final void accept(Object result) {
        switch(this.kind) {
            case 0:
                this.presenter.view.onLoadFailed();
                return;
            case 1:
                this.presenter.view.onLoadFailed();
                return;
            case 2:
                // Kind 2 is built as the success consumer of the share key request, so result is a
                // ShareKeyData here.
                ShareKeyData data = (ShareKeyData)result;
                DesignListPresenter listPresenter = this.presenter;
                if (data.getUncopyable() != null) {
                    // Stores the share link in a static field on ShareActivity, formed as baseUrl
                    // plus "/pub/saas/apps/share/" plus the key; the share screen has already been
                    // started by the time this runs.
                    ShareActivity.sharedContent = String.format("%s/pub/saas/apps/share/%s", new Object[]{AppConfig.baseUrl, data.getUncopyable().getKey()});
                    return;
                } else {
                    String message = ((Context)listPresenter.context).getResources().getString(R.string.capp_951cc40da);
                    ((BaseFragment)listPresenter.view).showToast(message);
                    return;
                }
        }

        // Reached for kind 3, the share key error consumer, and for any other unmatched kind.
        String message = ((Context)this.presenter.context).getResources().getString(R.string.capp_951cc40da);
        ((BaseFragment)this.presenter.view).showToast(message);
    }
}
