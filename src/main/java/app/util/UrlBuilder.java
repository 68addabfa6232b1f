package app.util;

public final class UrlBuilder {
    private UrlBuilder() {
    }

    /** A builder holding base followed by suffix, to append more to. */
    public static StringBuilder newBuilder(String base, String suffix) {
        return new StringBuilder(base).append(suffix);
    }
}
