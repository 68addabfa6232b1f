package app.base;

import java.util.ArrayList;

/**
 * View side of a paged list: a loaded page, or the failure of a load.
 */
public interface ListContract<E> extends MessageView {
    void onLoadFailed();

    void onListLoaded(ArrayList<E> list, boolean hasMore, boolean isRefresh);
}
