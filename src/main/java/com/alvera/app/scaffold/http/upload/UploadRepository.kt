/*
 * Uploads a file in two steps: it first fetches an ous token, then sends a multipart POST carrying
 * the file and its MD5 through apiService. The raw String reply is parsed into TaskData with
 * CMDParser. The ousToken field links the two public methods: postUploadWithMd5 stores it and
 * getUploadStatus sends it. A status request made before any upload therefore sends a null token.
 */
package com.alvera.app.scaffold.http.upload

import android.util.ArrayMap
import observer.CallbackObserver
import app.AppConfig
import app.network.HttpMethod
import app.network.RequestOptions
import com.alvera.app.scaffold.http.base.BaseRepository
import com.alvera.app.scaffold.http.base.parser.CMDParser
import operators.ObservableCall
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import app.log.AppUtils
import reactive.Call
import reactive.Emitter
import reactive.OnSubscribe
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import client.ApiClient
import app.net.cachestore.CacheManager
import api.ApiService

class UploadRepository : BaseRepository() {
    /**
     * The headers are replaced wholesale with only ous-token, so the default user-agent and locale
     * headers are not sent on this request.
     */
    public fun getUploadStatus(obsTaskId: String?): Call<UploadStatusData> {
        val path = String.format("/ous/api/upload/status?obstaskid=%s", obsTaskId)
        val builder = getDefaultRequestOptionsBuilder(HttpMethod.GET, path)
        val params = ArrayMap<String, Any?>()
        params["ous-token"] = ousToken
        builder.headers = params
        return request(builder.build(), UploadStatusData::class.java)
    }

    public fun uploadFile(file: File?): Call<TaskData> {
        // Deferred, so the token request starts only when the returned Call is subscribed.
        val onSubscribe = OnSubscribe<TaskData> { emitter -> uploadAfterToken(file, emitter) }
        return ObservableCall<TaskData>(onSubscribe)
    }

    private fun generateToken(): Call<OusTokenData> {
        val builder: RequestOptions.RequestOptionsBuilder = getDefaultRequestOptionsBuilder(
            HttpMethod.POST,
            "/ous/api/token/generate"
        )
        // Overrides the JSON content type set by the default builder. No body parameters are added
        // here.
        builder.contentType = "application/x-www-form-urlencoded"
        return request(builder.build(), OusTokenData::class.java)
    }

    private fun uploadAfterToken(file: File?, emitter: Emitter<TaskData>) {
        // On success, the token flows into postUploadWithMd5. A token error is passed straight to
        // the upload's emitter.
        generateToken()
            .enqueue(
                CallbackObserver(
                    { data: OusTokenData -> postUploadWithMd5(file, emitter, data) },
                    emitter::onError
                )
            )
    }

    private fun postUploadWithMd5(
        file: File?,
        emitter: Emitter<TaskData>,
        data: OusTokenData
    ) {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("guid", "alvera")
        // If reading fails, the IOException is logged and reported, and nothing is uploaded.
        var md5 = ""
        try {
            // Reads the file in 8 KB chunks, so the whole file is never held in memory.
            val buffer = ByteArray(8192)
            var len = 0
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fis ->
                while ((fis.read(buffer).also { len = it }) != -1) {
                    digest.update(buffer, 0, len)
                }
            }
            // lower-case hex form of the digest
            val md5Bytes = digest.digest()
            val hexValue = StringBuilder(md5Bytes.size * 2)
            for (b in md5Bytes) {
                val i = b.toInt() and 0xff
                // Pads to two hex digits per byte. For example, byte 0x0a gives i=10 and is
                // written as "0a", so the digest stays 32 characters. A byte of -1 becomes 255 and
                // is written as "ff".
                if (i < 16) {
                    hexValue.append("0")
                }
                hexValue.append(Integer.toHexString(i))
            }
            md5 = hexValue.toString()
        } catch (e: NoSuchAlgorithmException) {
            // These two exceptions are rethrown unchecked instead of being sent to the emitter.
            throw RuntimeException("NoSuchAlgorithmException", e)
        } catch (e: UnsupportedEncodingException) {
            throw RuntimeException("UnsupportedEncodingException", e)
        } catch (e: IOException) {
            AppUtils.logException(e)
            emitter.onError(e)
            return
        }
        builder.addFormDataPart("md5", md5)
        val filename = file?.name
        val requestFile: RequestBody =
            file!!.asRequestBody("application/octet-stream".toMediaType())
        val part = MultipartBody.Part.createFormData("file", filename, requestFile)
        builder.addPart(part)
        val function = "/ous/api/single/upload"
        val body = builder.build()
        val params = ArrayMap<String, Any?>()
        // Stores the token in the shared field so that later getUploadStatus calls send it.
        ousToken = data.ousToken
        params["ous-token"] = ousToken
        val finalInterfaceUrl: String = AppConfig.baseUrl + function
        // headers registered once per upload URL
        val cache = CacheManager.Holder.INSTANCE.pendingHeaders
        // If this URL already has an entry, the existing entry is kept and this upload's header
        // map is not stored.
        if (!cache.containsKey(finalInterfaceUrl)) {
            cache[finalInterfaceUrl] = params
        }
        // The reply is read as a raw String and parsed in parseTaskData.
        val call: Call<String> = apiService.upload(function, body)
        call.enqueue(
            CallbackObserver(
                { response: String ->
                    parseTaskData(
                        emitter,
                        finalInterfaceUrl,
                        response
                    )
                },
                emitter::onError
            )
        )
    }

    private var ousToken: String? = null
    /**
     * Created when the repository is constructed, using AppConfig.baseUrl as it is at that moment.
     */
    private val apiService: ApiService =
        CacheManager.Holder.INSTANCE
            .forBaseUrl(
                AppConfig.baseUrl
            )
            .create(
                ApiService::class.java
            )

    companion object {
        // Reuses CMDParser, so the envelope is handled the same way as in request(). The url
        // becomes the url field of any ApiException that CMDParser throws.
        private fun parseTaskData(emitter: Emitter<TaskData>, url: String, dataStr: String) {
            val data: TaskData = ApiClient.Holder.INSTANCE.parse(
                url,
                dataStr,
                TaskData::class.java,
                CMDParser::class.java
            )
            emitter.onNext(data)
        }
    }
}
