package disposable;

public final class Disposables {
    private Disposables() {
    }

    /**
     * Disposes the given one unless it is null or already disposed.
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
