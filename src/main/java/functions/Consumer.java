package functions;

/**
 * Receives one value: a request's result or its error.
 */
public interface Consumer<T> {
    void accept(T t) throws Throwable;
}
