/*
 * Describes a named option with a default value and an Updater that writes the option into a
 * disk-cache digest. equals and hashCode use the key alone and ignore value and updater, so two
 * options with the same key are interchangeable as map keys. keyBytes starts null and is filled
 * lazily by Options while it builds the digest.
 */
package image.options;

import android.text.TextUtils;

import com.alvera.app.scaffold.utils.CommonUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Writes nothing, so options built with of leave the cache key unchanged.
     */
    public static final Updater<Object> emptyUpdater = new Updater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object obj, MessageDigest messageDigest) {
        }
    };
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(byte[] keyBytes, T t, MessageDigest messageDigest);
    }

    public Option(String str, T t, Updater<T> updater) {
        // TextUtils.isEmpty is true for both null and "", so either one is rejected as a key.
        if (!TextUtils.isEmpty(str)) {
            this.key = str;
            this.value = t;
            this.updater = updater;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * The value comes first and the key second, the reverse of the constructor.
     */
    public static Option of(Object value, String key) {
        return new Option<>(key, value, emptyUpdater);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return CommonUtils.appendBoth(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
