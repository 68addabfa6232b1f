package lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * The application-wide lifecycle: always resumed and never destroyed. An observer added to it is
 * told at once that it was created, started and resumed.
 */
public final class AppLifecycle extends Lifecycle {
    public static final AppLifecycle INSTANCE = new AppLifecycle();

    private AppLifecycle() {
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            AppLifecycleOwner owner = new AppLifecycleOwner();
            o.onCreate(owner);
            o.onStart(owner);
            o.onResume(owner);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
    }

    @Override
    public State getCurrentState() {
        return State.RESUMED;
    }
}
