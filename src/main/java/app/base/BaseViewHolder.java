/*
 * RecyclerView holder type used by the adapters here; T has no use in its code.
 */
package app.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
