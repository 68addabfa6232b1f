/*
 * A handle to work that can be disposed and asked whether it already was.
 */
package disposable;

public interface Disposable {
    void dispose();

    boolean isDisposed();
}
