/*
 * Holds the shared UTF-8 charset as one constant; the class cannot be instantiated.
 */
package charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetConstants {
    public static final Charset charset = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
