package app.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Routes each position to the binder registered for its enum type, with hooks for types that have
 * no binder.
 */
public abstract class MultiTypeAdapter<E extends Enum<E>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One binder per enum key. Registering a key again replaces the earlier binder.
     */
    public final HashMap<E, ItemBinder> binders = new HashMap<>();

    public BaseViewHolder createUnsupported(ViewGroup viewGroup, E e) {
        return null;
    }

    public abstract E typeOfPosition(int i);

    public abstract E typeOfViewType(int i);

    public void bindUnsupported(BaseViewHolder baseViewHolder, int i) {
    }

    /**
     * Returns the first position of the binder's type plus offset. Example: type first at 3,
     * offset 2 gives 5. If no position has that type, returns getItemCount() without the offset.
     * An unregistered binder throws.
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
        int i = 0;
        while (it.hasNext()) {
            i += it.next().getCount();
        }
        return i;
    }

    @Override
    public final int getItemViewType(int i) {
        // The ordinal is the view type, so typeOfViewType must map it back to the same constant.
        return typeOfPosition(i).ordinal();
    }

    public final void registerBinder(E e, ItemBinder itemBinder) {
        this.binders.put(e, itemBinder);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ItemBinder itemBinder = this.binders.get(typeOfPosition(i));
        if (itemBinder != null) {
            // The binder receives the adapter-wide position, not an index within its own rows.
            itemBinder.bind((BaseViewHolder) holder, i);
        } else {
            bindUnsupported((BaseViewHolder) holder, i);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemBinder itemBinder = this.binders.get(typeOfViewType(i));
        return itemBinder != null ? itemBinder.createViewHolder(viewGroup) : createUnsupported(viewGroup, typeOfViewType(i));
    }
}
