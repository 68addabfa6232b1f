/*
 * Turns a successful list response into DesignEntity rows for the presenter's view. Kind 0 handles
 * a paged DesignListData. Kind 1, like any other kind, handles a single sample DesignListItemData.
 * Both paths call onListLoaded and pass through the refresh flag given at construction.
 */
package app.design.share;

import functions.Consumer;

import com.alvera.app.scaffold.http.data.DesignListData;
import com.alvera.app.scaffold.http.data.DesignListItemData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DesignListConsumer implements Consumer<Object> {

    public final int kind;
    public final DesignListPresenter presenter;
    public final boolean refresh;

    public DesignListConsumer(DesignListPresenter presenter, boolean refresh, int kind) {
        this.kind = kind;
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public final void accept(Object result) {
        switch(this.kind) {
            case 0:
                DesignListData data = (DesignListData)result;
                DesignListPresenter listPresenter = this.presenter;
                ArrayList<DesignEntity> items = new ArrayList<DesignEntity>();
                // A null list yields an empty list rather than skipping the callback, so
                // onListLoaded still runs.
                if (data.getDataList() != null) {
                    Iterator<DesignListItemData> iterator = data.getDataList().iterator();

                    while(iterator.hasNext()) {
                        // Each server item is mapped through the presenter's static converter,
                        // keeping the server's order.
                        items.add(DesignListPresenter.toDesignItem(iterator.next()));
                    }
                }

                boolean hasMore = data.getHasMore();
                listPresenter.view.onListLoaded(items, hasMore, this.refresh);
                return;
            case 1:
            default:
                DesignListItemData item = (DesignListItemData)result;
                DesignListPresenter samplePresenter = this.presenter;
                ArrayList<DesignEntity> sampleItems = new ArrayList<DesignEntity>();
                sampleItems.add(DesignListPresenter.toDesignItem(item));
                // A single sample never has further pages, so hasMore is fixed to false.
                samplePresenter.view.onListLoaded(sampleItems, false, this.refresh);
                return;
        }
    }
}
