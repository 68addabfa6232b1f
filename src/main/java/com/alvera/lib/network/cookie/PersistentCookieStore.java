/*
 * Keeps cookies in an in-memory store taken from java.net.CookieManager, and mirrors each add and
 * remove to the private SharedPreferences file cookie_store as one JSON string per cookie. The
 * constructor replays the saved entries into memory, so reads after a restart see the saved
 * session, while every read after that goes to memory only. Entries are keyed by host, domain,
 * path and name, so re-adding a cookie with the same four overwrites its saved copy.
 */
package com.alvera.lib.network.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A cookie store kept in SharedPreferences as well as in memory, so that the session survives a
 * restart.
 */
public final class PersistentCookieStore implements java.net.CookieStore {
    private final java.net.CookieStore memory = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences("cookie_store", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // An entry that is not a JSON string, lacks name, value, maxAge or uri, or holds a
                // bad URI is deleted instead of loaded.
                JSONObject json = new JSONObject((String) entry.getValue());
                HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                // A null domain or path was left out when saved (put with a null value removes the
                // key), so the fallback null restores it as unset.
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setMaxAge(json.getLong("maxAge"));
                memory.add(new URI(json.getString("uri")), cookie);
            } catch (Exception e) {
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * Host, domain, path and name are joined by "|", and a null domain or path is written as
     * "null", as in h|null|/|sid.
     */
    private static String key(URI uri, HttpCookie cookie) {
        return uri.getHost() + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        try {
            JSONObject json = new JSONObject();
            json.put("uri", uri.getScheme() + "://" + uri.getAuthority() + "/");
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("maxAge", cookie.getMaxAge());
            // apply() writes to disk in the background, and by then the memory store already holds
            // the cookie.
            prefs.edit().putString(key(uri, cookie), json.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        // Saved entries matter only at construction, so reads here never touch preferences.
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        // The saved entry is found by the same key that add used.
        prefs.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        // clear() empties the whole cookie_store file, which holds nothing but these entries.
        prefs.edit().clear().apply();
        return memory.removeAll();
    }
}
