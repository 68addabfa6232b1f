/*
 * Compares two objects in the order chosen by id. Case 3 falls through to default, so every id
 * sorts CouponData by priority, and anything else passed in throws ClassCastException.
 */
package comparators;

import com.alvera.app.scaffold.http.data.CouponData;

import java.util.Comparator;

/**
 * An order picked by id. 3: coupons by priority, lowest first (no priority last).
 */
public final class MultiplexComparator implements Comparator<Object> {
    public final int id;

    public MultiplexComparator(int id) {
        this.id = id;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (id) {
            case 3:
            default:
                Integer a = ((CouponData) first).getPriority();
                Integer b = ((CouponData) second).getPriority();
                // A null priority counts as Integer.MAX_VALUE, so priorities [null, 5, 2] sort to
                // [2, 5, null].
                return Integer.compare(a == null ? Integer.MAX_VALUE : a, b == null ? Integer.MAX_VALUE : b);
        }
    }
}
