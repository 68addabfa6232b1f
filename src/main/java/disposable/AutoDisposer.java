package disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a screen's running requests so that they can all be disposed when the screen goes away.
 * One added after dispose() is disposed at once.
 */
public final class AutoDisposer implements Disposable {
    private final List<Disposable> items = new ArrayList<>();
    private boolean disposed;

    public void add(Disposable disposable) {
        synchronized (items) {
            if (!disposed) {
                items.removeIf(Disposable::isDisposed);
                items.add(disposable);
                return;
            }
        }
        disposable.dispose();
    }

    @Override
    public void dispose() {
        List<Disposable> running;
        synchronized (items) {
            disposed = true;
            running = new ArrayList<>(items);
            items.clear();
        }
        for (Disposable disposable : running) {
            disposable.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
