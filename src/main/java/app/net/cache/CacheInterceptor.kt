package app.net.cache

import app.network.HttpMethod
import okhttp3.Interceptor

/**
 * Base of the interceptors that apply the headers and decoders CacheManager holds.
 */
abstract class CacheInterceptor : Interceptor {
    companion object {
        /** The app's method for a request method, or null for one the app never sends. */
        @JvmStatic
        fun cacheableMethod(method: String): HttpMethod? = HttpMethod.values().firstOrNull { it.name == method }
    }
}
