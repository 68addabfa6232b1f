package app.base;

import java.util.ArrayList;

/**
 * View side of a paged list: each loaded page arrives through onListLoaded.
 */
public interface ListContract<E> extends MessageView {
    void release();

    void onListLoaded(ArrayList<E> list, boolean hasMore, boolean isRefresh);
}
