/*
 * Uses a ContentProvider as a startup hook: Android calls its onCreate on the main thread when it
 * creates the provider, and that reads the stored refresh token and starts an asynchronous token
 * refresh. The data methods are all inert, returning null or 0, so queries get nothing back.
 * updateToken posts the refresh token and locale as JSON to the token-update endpoint on the base
 * URL's host, and on a success code pushes the new access token into the JWT cookie through
 * TokenStore. On any failure, state stays as it was.
 */
package com.alvera.app.scaffold.ui.login

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import androidx.core.net.toUri
import app.AppConfig
import app.common.LocaleResolver
import app.login.TokenStore
import com.alvera.app.scaffold.common.App
import java.io.IOException
import app.log.AppUtils
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall
import org.json.JSONObject

class LoginRuntimeInit : ContentProvider() {
    /**
     * Returns true whether or not the refresh succeeded, so the provider is always reported as
     * created.
     */
    override fun onCreate(): Boolean {
        // Any failure, including a missing context, is swallowed so startup goes on.
        runCatching {
            val prefs: SharedPreferences = context!!.getSharedPreferences("alvera_login_sp", Context.MODE_PRIVATE)
            // A missing key yields null, and updateToken then returns without a request.
            updateToken(prefs.getString("REFRESH_TOKEN_KEY", null))
        }
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String?>?,
        selection: String?,
        selectionArgs: Array<out String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String?>?
    ): Int {
        return 0
    }

    companion object {
        // exchanges the stored refresh token for a new access token
        @JvmStatic
        fun updateToken(refreshToken: String?) {
            if (refreshToken == null) {
                return
            }
            // A fresh client with default settings is built for each call.
            val client: OkHttpClient = OkHttpClient()
            val mediaType: MediaType = "application/json; charset=utf-8".toMediaType()
            // Serialized by JSONObject into the request body; the same locale code also goes out
            // in the x-qh-locale header.
            val map: MutableMap<String?, String?> = HashMap<String?, String?>()
            map.put("refreshToken", refreshToken)
            map.put("locale", LocaleResolver.getLocaleCode())
            val body: RequestBody =
                RequestBody.create(mediaType, JSONObject(map).toString())
            val builder: Request.Builder = Request.Builder()
            var url: String = AppConfig.baseUrl
            val uri: Uri = url.toUri()
            // Only scheme and authority of the base URL are kept, then the fixed token-update path
            // is appended.
            url = uri.scheme + "://" + uri.authority + "/api/account/oauth/tokenupdate"
            builder.url(url)
                .post(body)
                .addHeader("x-qh-locale", LocaleResolver.getLocaleCode())
                .addHeader("user-agent", AppConfig.buildUserAgent(App.instance))
            val request: Request = builder.build()
            // The call is built from RealCall directly with forWebSocket false, and enqueue runs
            // it on the client's dispatcher threads, so onCreate does not wait for the response.
            RealCall(
                client,
                request,
                false
            ).enqueue(object : Callback {
                // Network failures are dropped and the current cookie stays as it was.
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onResponse(call: Call, response: Response) {
                    val body: ResponseBody? = response.body
                    if (body != null) {
                        try {
                            val obj: JSONObject = JSONObject(body.string())
                            // org.json getString coerces values, so a numeric c of 0 also matches
                            // "0"; any other code is ignored, and missing fields throw into the
                            // empty catch.
                            if ("0" == obj.getString("c")) {
                                val data: JSONObject = obj.getJSONObject("d")
                                val accessToken: String = data.getString("access_token")
                                // Only access_token is read from d; nothing else in the response
                                // is used.
                                TokenStore.syncJwtCookie(accessToken)
                                AppUtils.logInfo("Token Update")
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            })
        }
    }
}
