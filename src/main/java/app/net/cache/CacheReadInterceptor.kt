/*
 * Adds headers queued in CacheManager for a request's exact url before passing the request on.
 * Each queued set is removed as it is read, so it applies to one request only. Requests with no
 * queued headers pass through unchanged.
 */
package app.net.cache

import android.util.ArrayMap
import app.net.cachestore.CacheManager
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CacheReadInterceptor : CacheInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        var request: Request = chain.request()
        val url = request.url.toString()
        var cacheHeaders: ArrayMap<String, Any>? = null
        val headerBuilder = request.headers.newBuilder()
        if (CacheManager.Holder.INSTANCE.pendingHeaders.containsKey(url)) {
            cacheHeaders = CacheManager.Holder.INSTANCE.pendingHeaders[url]
            CacheManager.Holder.INSTANCE.pendingHeaders.remove(url)
        }
        if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
            for (entry in cacheHeaders.entries) {
                // add keeps existing headers of the same name, so a queued value is appended
                // rather than replacing them; each value is sent as its toString.
                headerBuilder.add(entry.key, entry.value.toString())
            }
            // Rebuild the request with its own and the cached headers, keeping url, method, body and tags.
            request = request.newBuilder().headers(headerBuilder.build()).build()
        }
        return chain.proceed(request)
    }
}
