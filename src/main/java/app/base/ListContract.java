package app.base;

import java.util.ArrayList;

/**
 * View side of a paged list. The parameters mirror LoadMoreAdapter.updateItems.
 */
public interface ListContract<E> extends MessageView {
    void release();

    void updateItems(ArrayList<E> items, boolean reset, boolean end);
}
