package app.adapter;

import app.base.ItemBinder;
import app.base.MultiTypeAdapter;

/**
 * A MultiTypeAdapter whose rows follow the order of the enum's constants: all rows of the first
 * registered type, then all of the next, each as many as its binder counts.
 */
public class DesignAdapterBase<E extends Enum<E>> extends MultiTypeAdapter<E> {

    private E[] types() {
        return binders.keySet().iterator().next().getDeclaringClass().getEnumConstants();
    }

    @Override
    public E typeOfPosition(int position) {
        int start = 0;
        for (E type : types()) {
            ItemBinder binder = binders.get(type);
            if (binder != null) {
                start += binder.getCount();
                if (position < start) {
                    return type;
                }
            }
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }

    @Override
    public E typeOfViewType(int viewType) {
        return types()[viewType];
    }
}
