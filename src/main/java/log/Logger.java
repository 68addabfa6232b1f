/*
 * Writes router messages to the Android log at info or warning level.
 */
package log;

import android.util.Log;

/**
 * The router's log.
 */
public final class Logger {
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
