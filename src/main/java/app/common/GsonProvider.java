/*
 * Holds one Gson instance, created when the class loads, for all callers to share.
 */
package app.common;

import com.google.gson.Gson;

public final class GsonProvider {
   public static final Gson gson = new Gson();
}
