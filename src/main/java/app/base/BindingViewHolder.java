/*
 * Holder that keeps a view binding and uses the binding's root as its item view.
 */
package app.base;

public class BindingViewHolder<VB extends androidx.viewbinding.ViewBinding> extends BaseViewHolder {
    public final VB binding;

    public BindingViewHolder(VB vb) {
        super(vb.getRoot());
        this.binding = vb;
    }
}
