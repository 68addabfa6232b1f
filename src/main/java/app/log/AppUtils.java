package app.log;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alvera.app.scaffold.ui.community.detail.CommunityDetailActivity;
import com.alvera.app.scaffold.ui.web.WebActivity;

import java.util.List;

import app.AppConfig;

/**
 * The app's log calls and its URL router.
 */
public final class AppUtils {
    private static final String TAG = "Floorly";
    /** Debug logging on. */
    public static boolean debugEnabled;
    /** Where to go once the user has logged in, if anywhere. */
    public static String linkAfterLogin;

    private AppUtils() {
    }

    /** Debug log. */
    public static void logDebug(String message) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    /** Info log. */
    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /** Error log of a value. */
    public static void logError(Object message) {
        Log.e(TAG, String.valueOf(message));
    }

    /** Error log of a throwable. */
    public static void logException(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void logException(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    /** True only for a non-null true. */
    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    /**
     * Opens an app link: a shared post (/project/&lt;id&gt;) opens its detail screen, anything else
     * (a path on the app's site or a web address) its web page.
     */
    public static void openLink(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        List<String> segments = Uri.parse(url.startsWith("/") ? AppConfig.baseUrl + url : url).getPathSegments();
        if (segments.size() == 2 && "project".equals(segments.get(0))) {
            CommunityDetailActivity.launch(context, segments.get(1), false);
        } else {
            WebActivity.openUrl(context, url);
        }
    }
}
