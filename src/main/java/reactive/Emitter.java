package reactive;

/**
 * Receives the one result of a {@link Call}, or its error.
 */
public interface Emitter<T> {
    void onNext(T value);

    void onError(Throwable error);
}
