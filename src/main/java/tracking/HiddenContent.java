package tracking;

import java.util.HashSet;
import java.util.Set;

import analytics.ApiConfig;

/**
 * The analytics config, and the ids the user reported and no longer sees: posts, comments and
 * users (kept in MMKV under CONTENT_KEY, COMMENT_KEY and USER_KEY).
 */
public final class HiddenContent {
    public static ApiConfig apiConfig;
    public static Set<String> contentKeys = new HashSet<>();
    public static Set<String> commentKeys = new HashSet<>();
    public static Set<String> userKeys = new HashSet<>();

    private HiddenContent() {
    }
}
