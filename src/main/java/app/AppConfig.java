/*
 * Resolves the server base URL once, when the class loads, and builds the app's user-agent string.
 * Because the static initializer reads MMKV, the first use of this class has to come after
 * MMKV.initialize, which AppContainer calls in attachBaseContext.
 */
package app;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mmkv.MMKV;

public final class AppConfig {

    /**
     * Final and fixed when the class loads, so assigning cachedBaseUrl later never changes it.
     */
    public static final String baseUrl;
    public static String cachedBaseUrl;
    // Base URL stored in MMKV, falling back to the default host
    static {
        if (null == cachedBaseUrl) {
            cachedBaseUrl = MMKV.defaultMMKV().getBaseUrl();
            if (null == cachedBaseUrl) {
                cachedBaseUrl = "https://www.homedesign.example";
            }
        }
        baseUrl = cachedBaseUrl;
    }

    /**
     * Fills %s with the installed package's versionName; a failed package lookup is rethrown as an
     * unchecked IllegalStateException.
     */
    public static String buildUserAgent(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException exception) {
            throw new IllegalStateException(exception);
        }
        return String.format("HomeDesignApp Android/%s", versionName);
    }
}
