/*
 * Identifies a cached image by its URL and target width and height, with an equality rule that
 * treats a negative width as matching any width.
 */
package app.cachekey;

import android.text.TextUtils;

import java.util.Objects;

public class CacheKey {
    public final String url;
    public final int width;
    public final int height;

    public CacheKey(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CacheKey)) return false;

        CacheKey cacheKey = (CacheKey) o;
        // A negative width on either key leaves the width out of the comparison.
        if (width < 0 || cacheKey.width < 0) {
            return TextUtils.equals(url, cacheKey.url) && height == cacheKey.height;
        }
        return TextUtils.equals(url, cacheKey.url) && width == cacheKey.width && height == cacheKey.height;
    }

    @Override
    public final int hashCode() {
        // Width is left out of the hash so that keys equal under the negative-width rule still
        // hash alike; for example, (u, -1, 100) and (u, 300, 100) compare equal and share a hash.
        return Objects.hash(url, height);
    }

}
