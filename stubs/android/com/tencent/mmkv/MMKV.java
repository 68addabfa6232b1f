/*
 * Stand-in for Tencent's MMKV key-value store (its real library is native code). Values live in
 * memory and in one JSON file, files/mmkv/mmkv.default, under the Context given to initialize.
 * Besides MMKV's own methods it keeps the app's base URL, update check time and splash ad under
 * their keys.
 */
package com.tencent.mmkv;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public final class MMKV {
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_UPDATE_CHECK = "last_update_check";
    private static final String KEY_SPLASH_AD = "splash_ad";
    private static final Gson GSON = new Gson();

    private static MMKV defaultInstance;

    private final File file;
    private final JsonObject values;

    private MMKV(File file) {
        this.file = file;
        JsonObject loaded = new JsonObject();
        if (file != null && file.exists()) {
            try {
                loaded = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException | RuntimeException e) {
                loaded = new JsonObject();
            }
        }
        this.values = loaded;
    }

    /** Binds the default store to this app's files dir, loading what an earlier run saved there. */
    public static synchronized void initialize(Context context) {
        defaultInstance = new MMKV(new File(new File(context.getFilesDir(), "mmkv"), "mmkv.default"));
    }

    /** Before initialize, the store is held in memory only. */
    public static synchronized MMKV defaultMMKV() {
        if (defaultInstance == null) {
            defaultInstance = new MMKV(null);
        }
        return defaultInstance;
    }

    /** A copy of the stored set, or defaultValue when the key was never stored. */
    public synchronized Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        JsonElement element = values.get(key);
        if (element == null || !element.isJsonArray()) {
            return defaultValue;
        }
        Set<String> set = new HashSet<>();
        for (JsonElement item : element.getAsJsonArray()) {
            set.add(item.getAsString());
        }
        return set;
    }

    /** The stored string (the splash ad is stored as JSON under "splash_ad"), or null. */
    public synchronized String decodeString(String key) {
        JsonElement element = values.get(key);
        return element == null || !element.isJsonPrimitive() ? null : element.getAsString();
    }

    /** Stores a string set. */
    public synchronized void encode(String key, Set<String> set) {
        JsonArray array = new JsonArray();
        for (String item : set) {
            array.add(item);
        }
        values.add(key, array);
        save();
    }

    /** The stored base URL; without one, the "alvera.baseUrl" setting (the test server), else null. */
    public synchronized String getBaseUrl() {
        JsonElement element = values.get(KEY_BASE_URL);
        return element != null ? element.getAsString() : System.getProperty("alvera.baseUrl");
    }

    /** Time of the last update check, 0 when none was stored. */
    public synchronized long getLastUpdateCheck() {
        JsonElement element = values.get(KEY_UPDATE_CHECK);
        return element != null ? element.getAsLong() : 0L;
    }

    public synchronized void setLastUpdateCheck(long time) {
        values.addProperty(KEY_UPDATE_CHECK, time);
        save();
    }

    /** Stores the splash ad as JSON; null removes it. */
    public synchronized void setSplashAd(Object ad) {
        if (ad == null) {
            values.remove(KEY_SPLASH_AD);
        } else {
            values.addProperty(KEY_SPLASH_AD, GSON.toJson(ad));
        }
        save();
    }

    private void save() {
        if (file == null) {
            return;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
