package appcontext;

import android.content.Context;

/**
 * The application context, set at start for code that has no other way to reach it.
 */
public final class AppContextHolder {
    public static Context context;

    private AppContextHolder() {
    }
}
