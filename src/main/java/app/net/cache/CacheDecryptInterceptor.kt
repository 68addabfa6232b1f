/*
 * Runs after the network call and, for cacheable successful responses, swaps the body for the text
 * returned by the decoder CacheManager holds for the url. It then drops the decoder stored under
 * the url's authority plus path. A missing body, decoder or content type, or an empty result,
 * keeps the original response. Decoding exceptions are logged rather than thrown.
 */
package app.net.cache

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.net.cachestore.CacheManager
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class CacheDecryptInterceptor : CacheInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var response = chain.proceed(request)
        val url = request.url.toString()
        // Requests whose method is not cacheable return the raw response and leave decoders
        // untouched.
        if (CacheInterceptor.cacheableMethod(request.method) == null) {
            return response
        }
        if (response.isSuccessful) {
            try {
                response.body?.let { originBody ->
                    val decoder = CacheManager.Holder.INSTANCE.decoderFor(url) ?: return response
                    val source = originBody.source()
                    // Buffers the whole body and reads a clone, so the original source stays
                    // unconsumed and can still be returned when decoding is skipped.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer
                    val charset1 = Charsets.UTF_8
                    val contentType = originBody.contentType() ?: return response
                    val charset2 = contentType.charset(charset1) ?: return response
                    val encryptData = decoder.decrypt(buffer.clone().readString(charset2).trim())
                    if (TextUtils.isEmpty(encryptData)) {
                        return response
                    }
                    val newBody = encryptData.toResponseBody(contentType)
                    response = response.newBuilder().body(newBody).build()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.w("CacheDecryptInterceptor", "e#intercept() decrypt failure, reason:${e.message}")
            }
        }

        val manager = CacheManager.Holder.INSTANCE
        val uri = Uri.parse(url)
        val pathKey = uri.authority + uri.path
        if (manager.decoders.containsKey(pathKey)) {
            manager.decoders.remove(pathKey)
        }

        return response
    }
}
