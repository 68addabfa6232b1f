package util;

public final class StringUtils {
    private StringUtils() {
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or text of only whitespace. */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEqual(CharSequence first, CharSequence second) {
        return first == null ? second == null : second != null && first.toString().contentEquals(second);
    }
}
