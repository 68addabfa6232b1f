/*
 * Sets disposed before calling either consumer, so a second result, an error after a result, or a
 * reentrant call from inside the consumer is dropped.
 */
package observer;

import disposable.Disposable;
import functions.Consumer;
import reactive.Emitter;

/**
 * Hands a call's result to onSuccess or its error to onError, once. It counts as disposed after
 * that, or after dispose(), and then ignores anything more.
 */
public final class CallbackObserver<T> implements Emitter<T>, Disposable {
    private final Consumer<? super T> onSuccess;
    private final Consumer<? super Throwable> onError;
    /**
     * Volatile so that a dispose() on one thread is seen by a result arriving on another.
     */
    private volatile boolean disposed;

    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onNext(T value) {
        if (disposed) {
            return;
        }
        disposed = true;
        deliver(onSuccess, value);
    }

    @Override
    public void onError(Throwable error) {
        if (disposed) {
            return;
        }
        disposed = true;
        deliver(onError, error);
    }

    /**
     * Unchecked exceptions and errors from the consumer pass through unchanged, and any other
     * Throwable is wrapped in a RuntimeException so callers need not declare it; the observer
     * stays disposed even when the consumer throws.
     */
    private static <V> void deliver(Consumer<? super V> consumer, V value) {
        try {
            consumer.accept(value);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void dispose() {
        disposed = true;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
