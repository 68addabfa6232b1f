/*
 * Writes a value of type T to a file under the given Options, returning a boolean.
 */
package image.options;

import java.io.File;

public interface Encoder<T> {
    boolean encode(T data, File file, Options options);
}
