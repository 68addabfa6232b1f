package app.net.cache

import android.net.Uri
import android.text.TextUtils
import app.net.cachestore.CacheManager
import be.f_2
import java.io.IOException
import kd.a_2
import kotlin.jvm.internal.a0_2
import wd.e0_2
import wd.f0
import wd.t_2

class CacheDecryptInterceptor : CacheInterceptor() {
    @Throws(IOException::class)
    override fun intercept(chain: t_2.a_2): e0_2 {
        val call = chain as f_2
        val request = (chain as f_2).f
        var response = call.a(request)
        val url = request.b.j
        // Requests whose method is not cacheable return the raw response and leave cachedPaths
        // untouched.
        if (CacheInterceptor.cacheableMethod(request.c) == null) {
            return response
        }
        if (response.i()) {
            try {
                response.h?.let { originBody ->
                    val decoder = CacheManager.Holder.INSTANCE.decoderFor(url) ?: return response
                    val source = originBody.i()
                    source.c(Long.MAX_VALUE)
                    val buffer = source.b()
                    val charset1 = a_2.b
                    val contentType = originBody.d() ?: return response
                    val charset2 = contentType.a(charset1) ?: return response
                    // Decoding a clone leaves the original buffer unread.
                    val encryptData = decoder.decrypt(buffer.clone().w(charset2).trim())
                    // An empty decrypt result keeps the original body.
                    if (TextUtils.isEmpty(encryptData)) {
                        return response
                    }
                    val newBody = f0.b_2.a(encryptData, contentType)
                    val newBuilder = e0_2.a_2(response)
                    newBuilder.g = newBody
                    response = newBuilder.a()
                }
            } catch (e: Exception) {
                // A decrypt failure is logged, and the undecrypted response is still returned.
                e.printStackTrace()
                a0_2.L("e#intercept() decrypt failure, reason:\${e.message}")
            }
        }

        val manager = CacheManager.Holder.INSTANCE
        val uri = Uri.parse(url)
        // Authority plus path ignores the query, so "host/a?x=1" and "host/a" share one key.
        val pathKey = uri.authority + uri.path
        // Runs whether or not decryption happened.
        if (manager.cachedPaths.containsKey(pathKey)) {
            manager.cachedPaths.remove(pathKey)
        }

        return response
    }
}
