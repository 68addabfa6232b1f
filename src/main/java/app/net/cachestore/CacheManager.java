/*
 * Keeps one process-wide HTTP setup, reached through Holder.INSTANCE. forBaseUrl builds and caches
 * a Retrofit for each resolved base URL. Every Retrofit shares one lazily built OkHttpClient with
 * a cookie jar and the cache read and decrypt interceptors. Decoders are stored and found under an
 * authority-plus-path key. The public methods are synchronized on the instance.
 */
package app.net.cachestore;

import android.net.Uri;
import android.util.ArrayMap;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.cache.CacheDecryptInterceptor;
import app.net.cache.CacheReadInterceptor;
import app.network.json.JsonStringConverterFactory;
import cipher.Decryptor;
import com.alvera.lib.network.cookie.CookieStore;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The shared HTTP client: one Retrofit per base URL, the headers queued for one URL's next
 * request, and the decoders for paths whose answers come encoded.
 */
public final class CacheManager {
    /** Headers to add once to the next request of a URL. */
    public final ArrayMap<String, ArrayMap<String, Object>> pendingHeaders = new ArrayMap<>();
    /** Decoders by authority and path. */
    public final Map<String, Decryptor> decoders = new HashMap<>();
    private final Map<String, Retrofit> retrofits = new HashMap<>();
    private OkHttpClient client;

    /**
     * The "alvera.hosts" setting, "https://host=http://127.0.0.1:port,...", points hosts that the
     * code names at another server.
     */
    public static String resolveHost(String baseUrl) {
        // An unset property gives an empty string, whose single split piece has no '=', so the URL
        // comes back unchanged.
        String hosts = System.getProperty("alvera.hosts", "");
        for (String pair : hosts.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && baseUrl.startsWith(pair.substring(0, eq))) {
                return pair.substring(eq + 1) + baseUrl.substring(eq);
            }
        }
        return baseUrl;
    }

    private static String pathKey(String url) {
        Uri uri = Uri.parse(url);
        return uri.getAuthority() + uri.getPath();
    }

    public synchronized void addDecoder(String url, Decryptor decoder) {
        decoders.put(pathKey(url), decoder);
    }

    public synchronized Decryptor decoderFor(String url) {
        return decoders.get(pathKey(url));
    }

    public synchronized Retrofit forBaseUrl(String baseUrl) {
        String resolved = resolveHost(baseUrl);
        // The cache is keyed by the resolved URL, so base URLs that resolve to the same string
        // share one Retrofit.
        Retrofit retrofit = retrofits.get(resolved);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(resolved)
                    .client(client())
                    .addConverterFactory(new JsonStringConverterFactory())
                    .addCallAdapterFactory(new client.CallAdapterFactory())
                    .build();
            retrofits.put(resolved, retrofit);
        }
        return retrofit;
    }

    private OkHttpClient client() {
        // The client is built once on first use, under forBaseUrl's lock, and then shared by every
        // Retrofit.
        if (client == null) {
            // Cookies go through whichever manager CookieStore holds at the time.
            CookieHandler cookies = new CookieHandler() {
                @Override
                public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
                    // The manager is read on each call, not captured, so a manager set on
                    // CookieStore later still applies. While none is set, no cookies are sent and
                    // received ones are dropped.
                    CookieHandler manager = CookieStore.Holder.instance.manager;
                    return manager == null ? new HashMap<>() : manager.get(uri, headers);
                }

                @Override
                public void put(URI uri, Map<String, List<String>> headers) throws IOException {
                    CookieHandler manager = CookieStore.Holder.instance.manager;
                    if (manager != null) {
                        manager.put(uri, headers);
                    }
                }
            };
            // Application interceptors run in the order they are added, so the read interceptor
            // sees each request before the decrypt interceptor.
            client = new OkHttpClient.Builder().cookieJar(new JavaNetCookieJar(cookies))
                    .addInterceptor(new CacheReadInterceptor())
                    .addInterceptor(new CacheDecryptInterceptor())
                    .build();
        }
        return client;
    }

    public static final class Holder {
        public static final CacheManager INSTANCE = new CacheManager();
    }
}
