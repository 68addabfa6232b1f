/*
 * Loads design pages for a ListContract view and converts server items into DesignEntity rows.
 * loadDesigns picks the request by sign-in state and delivers results on the Android main thread.
 * It routes them through DesignListConsumer and DesignErrorConsumer built with matching kinds: 0
 * for the user's list and 1 for the sample. Each observer is added to the presenter's disposer.
 * Other classes reach the repository and view through the public fields.
 */
package app.design.share;

import observer.CallbackObserver;

import android.content.Context;

import com.alvera.app.scaffold.common.App;
import com.alvera.app.scaffold.http.EventRepository;
import com.alvera.app.scaffold.http.WorkspaceRepository;
import com.alvera.app.scaffold.http.data.DesignListItemData;

import app.base.ListContract;

import app.base.BasePresenter;

import reactive.Call;
import scheduler.AndroidScheduler;

public final class DesignListPresenter extends BasePresenter {

    public final WorkspaceRepository repository = new WorkspaceRepository();
    public final ListContract<DesignEntity> view;

    public DesignListPresenter(Context context, ListContract<DesignEntity> view) {
        super(context, view);
        this.view = view;
        // Fires the daily sign-in event once for each presenter constructed.
        App.instance.eventRepository.fireEvent(EventRepository.EventType.SIGN_IN_DAILY_APP);
    }

    public static DesignEntity toDesignItem(DesignListItemData item) {
        // The last argument is false for every item built here.
        return new DesignEntity(item.getDesignCoverUrl(), item.getObsDesignId(), item.getDesignName(), item.getRenderCount(), item.getTag(), false);
    }

    // Signed-in users get their own designs, everyone else gets the sample design.
    public final void loadDesigns(int page, String keyword, boolean refresh) {
        if (App.isLoggedIn()) {
            // observeOn the main thread lets the consumers update the view directly.
            Call call = repository.getDesignList(page, keyword).observeOn(AndroidScheduler.mainThread());
            DesignListConsumer onSuccess = new DesignListConsumer(this, refresh, 0);
            DesignErrorConsumer onError = new DesignErrorConsumer(this, 0);
            CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
            call.subscribe(observer);
            this.disposer.add(observer);
            return;
        }

        // The sample request takes no page or keyword, so both are ignored when signed out.
        Call call = repository.getSampleDesign().observeOn(AndroidScheduler.mainThread());
        DesignListConsumer onSuccess = new DesignListConsumer(this, refresh, 1);
        DesignErrorConsumer onError = new DesignErrorConsumer(this, 1);
        CallbackObserver observer = new CallbackObserver<>(onSuccess, onError);
        call.subscribe(observer);
        this.disposer.add(observer);
    }
}
