package com.alvera.lib.network.cookie;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

/**
 * The one cookie manager that the app's HTTP client sends and keeps cookies with.
 */
public final class CookieStore {
    public CookieManager manager;

    public void addCookie(String url, HttpCookie cookie) {
        manager.getCookieStore().add(URI.create(url), cookie);
    }

    public static final class Holder {
        public static final CookieStore instance = new CookieStore();
    }
}
