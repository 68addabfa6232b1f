package com.alvera.lib.network.cookie;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;

/**
 * The one cookie manager that the app's HTTP client sends and keeps cookies with.
 */
public final class CookieStore {
    public CookieManager manager;

    /**
     * Keeps the cookie for the URL's host; one without a path gets the URL's path, so that it is
     * sent with the requests under it.
     */
    public void addCookie(String url, HttpCookie cookie) {
        URI uri = URI.create(url);
        if (cookie.getPath() == null) {
            cookie.setPath(uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath());
        }
        manager.getCookieStore().add(uri, cookie);
    }

    public static final class Holder {
        public static final CookieStore instance = new CookieStore();
    }
}
