/*
 * RecyclerView adapter whose rows are typed by constants of an enum E. typeOfPosition gives a
 * row's type, getItemViewType sends its ordinal, and typeOfViewType maps the ordinal back. A type
 * may have an ItemBinder registered. Rows of a type without one go to createUnsupported and
 * bindUnsupported, which by default return null and do nothing. The row count is the sum of the
 * binders' counts unless a subclass overrides getItemCount.
 */
package app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MultiTypeAdapter<E extends Enum<E>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One binder per type; registering the same type again replaces the earlier binder.
     */
    public final HashMap<E, ItemBinder> binders = new HashMap<>();

    public BaseViewHolder createUnsupported(ViewGroup viewGroup, E viewType) {
        return null;
    }

    public abstract E typeOfPosition(int position);

    public abstract E typeOfViewType(int viewType);

    public void bindUnsupported(BaseViewHolder baseViewHolder, int position) {
    }

    /**
     * Finds the binder by equals and returns the first position of its type plus offset, or
     * getItemCount when no row has that type. Example: rows typed A, B, B with B's binder and
     * offset 1 give 2. A binder that is not registered throws IllegalArgumentException.
     */
    public final int findPosition(ItemBinder itemBinder, int offset) {
        for (Map.Entry<E, ItemBinder> entry : this.binders.entrySet()) {
            if (entry.getValue().equals(itemBinder)) {
                E key = entry.getKey();
                for (int position = 0; position < getItemCount(); position++) {
                    if (key == typeOfPosition(position)) {
                        return position + offset;
                    }
                }
                return getItemCount();
            }
        }
        throw new IllegalArgumentException("Invalid Data Binder");
    }

    @Override
    public int getItemCount() {
        Iterator<ItemBinder> it = this.binders.values().iterator();
        int count = 0;
        while (it.hasNext()) {
            count += it.next().getCount();
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return typeOfPosition(position).ordinal();
    }

    public final void registerBinder(E type, ItemBinder itemBinder) {
        this.binders.put(type, itemBinder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemBinder itemBinder = this.binders.get(typeOfPosition(position));
        if (itemBinder != null) {
            // The position handed to bind is the adapter position, not one relative to the
            // binder's section.
            itemBinder.bind((BaseViewHolder) holder, position);
        } else {
            bindUnsupported((BaseViewHolder) holder, position);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ItemBinder itemBinder = this.binders.get(typeOfViewType(viewType));
        return itemBinder != null ? itemBinder.createViewHolder(viewGroup) : createUnsupported(viewGroup, typeOfViewType(viewType));
    }
}
