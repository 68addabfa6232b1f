/*
 * Every instance reports the single shared AppLifecycle.INSTANCE as its lifecycle.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class AppLifecycleOwner implements LifecycleOwner {

    @Override
    public final Lifecycle getLifecycle() {
        return AppLifecycle.INSTANCE;
    }
}
