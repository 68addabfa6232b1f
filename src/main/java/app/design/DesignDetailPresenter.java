/*
 * Loads the design detail screen's data by requesting a design's panorama list and its detail data
 * from the workspace repository. loadDesign first resets the item list and the selection. It then
 * subscribes both requests with observers that send results to DesignLoadConsumer code 2 and
 * errors to code 3. Each observer is registered with the inherited disposer.
 */
package app.design;

import observer.CallbackObserver;

import android.content.Context;


import com.alvera.app.scaffold.http.WorkspaceRepository;
import com.alvera.app.scaffold.http.data.DesignDetailData;
import com.alvera.app.scaffold.http.data.Pano720Data;



import java.util.ArrayList;
import java.util.List;

import reactive.Call;
import app.base.BasePresenter;

public final class DesignDetailPresenter extends BasePresenter {

    public DesignInfo detail;
    public String currentDesignId;
    public String currentRoomId;
    public int selectedIndex = 0;
    public final ArrayList items = new ArrayList<>();
    public final WorkspaceRepository repository = new WorkspaceRepository();
    public final DesignDetailView view;

    public DesignDetailPresenter(Context context, DesignDetailView view) {
        super(context, view);
        this.view = view;
    }

    public final void loadDesign(String designId) {
        // Clearing before the requests start keeps items from a previously loaded design out of
        // the new load.
        items.clear();
        selectedIndex = 0;
        Call<List<Pano720Data>> pano720 = repository.get720Pano(designId);
        Call<DesignDetailData> designDetail = repository.getDesignDetail(designId);
        // Both requests run at once; each result and each error goes to the load consumers.
        DesignLoadConsumer onLoaded = new DesignLoadConsumer(this, 2);
        DesignLoadConsumer onFailed = new DesignLoadConsumer(this, 3);
        for (Call<?> call : new Call<?>[]{pano720, designDetail}) {
            // Each call gets its own observer, but both share one success consumer, which
            // therefore receives either a List of Pano720Data or a DesignDetailData, in whichever
            // order the calls finish.
            CallbackObserver observer = new CallbackObserver<>(onLoaded, onFailed);
            call.subscribe(observer);
            // Registering each observer with the inherited disposer tracks both subscriptions
            // along with the presenter's others.
            disposer.add(observer);
        }
    }


}
