package share;

import android.net.Uri;

public final class UrlEncoder {
    private UrlEncoder() {
    }

    /** Percent-encodes a query value; null gives an empty value. */
    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
