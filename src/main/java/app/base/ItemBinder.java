/*
 * Supplies one section of rows to a MultiTypeAdapter: its row count, its holders and how they are
 * bound. notifyChanged turns an offset within the section into an adapter position through
 * findPosition, then refreshes that row.
 */
package app.base;

import android.view.ViewGroup;

public abstract class ItemBinder<VH extends BaseViewHolder> {
    public final MultiTypeAdapter adapter;

    public abstract void bind(VH vh, int position);

    public abstract VH createViewHolder(ViewGroup viewGroup);

    public abstract int getCount();

    public ItemBinder(MultiTypeAdapter multiTypeAdapter) {
        this.adapter = multiTypeAdapter;
    }

    public final void notifyChanged(int offset) {
        MultiTypeAdapter multiTypeAdapter = this.adapter;
        multiTypeAdapter.notifyItemChanged(multiTypeAdapter.findPosition(this, offset));
    }
}
