package app.net.cache

import android.util.ArrayMap
import app.net.cachestore.CacheManager
import be.f_2
import java.io.IOException
import java.util.Collections
import java.util.LinkedHashMap
import wd.e0_2
import wd.r
import wd.t_2
import wd.z_2

class CacheReadInterceptor : CacheInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: t_2.a_2): e0_2 {

        val call = chain as f_2
        var request: z_2 = (chain as f_2).f
        val url = request.b.j
        var cacheHeaders: ArrayMap<String, String>? = null
        val headerBuilder = r.a_2()
        // Headers queued for this exact url apply once; removing them means later requests for the
        // url go out without them.
        if (CacheManager.Holder.INSTANCE.pendingHeaders.containsKey(url)) {
            cacheHeaders = CacheManager.Holder.INSTANCE.pendingHeaders[url]
            CacheManager.Holder.INSTANCE.pendingHeaders.remove(url)
        }
        // With no queued headers, or an empty map, the request passes through unchanged.
        if (cacheHeaders != null && !cacheHeaders.isEmpty()) {
            for (entry in cacheHeaders.entries) {
                headerBuilder.a(entry.key, entry.value)
            }
            // Rebuild the request with the cached headers, keeping url, method, body and tags.
            val tags = LinkedHashMap(request.f)
            val requestUrl = request.b ?: throw IllegalStateException("url == null")
            request = z_2(
                requestUrl,
                request.c,
                headerBuilder.d().c().d(),
                request.e,
                if (tags.isEmpty()) emptyMap() else Collections.unmodifiableMap(LinkedHashMap(tags))
            )
        }
        return call.a(request)
    }
}
