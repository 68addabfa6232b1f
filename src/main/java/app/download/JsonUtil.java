/*
 * Holds one shared Gson instance, which Gson allows across threads.
 */
package app.download;

import com.google.gson.Gson;

public final class JsonUtil {
    public static final Gson gson = new Gson();
}
