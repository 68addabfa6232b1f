/*
 * Builds request options with shared headers and turns them into lazy reactive calls that
 * ApiClient runs once subscribed. Subclasses start from getDefaultRequestOptionsBuilder, then pass
 * the built options and a target Type to a request overload. The shorter overloads fill in
 * CMDParser and, for requestDiy, DiyCipher, and all of them end in the four-argument request. That
 * overload wraps doRequest in an ObservableCall. Results reach the emitter through onNext;
 * failures are logged, may open the login screen or show a toast, and then reach onError.
 */
package com.alvera.app.scaffold.http.base

import android.content.Intent
import android.util.ArrayMap
import android.widget.Toast
import app.AppConfig
import app.callback.ResponseCallback
import app.common.LocaleResolver
import app.network.HttpMethod
import app.network.RequestOptions
import com.alvera.app.scaffold.common.App
import com.alvera.app.scaffold.http.base.parser.CMDParser
import com.alvera.app.scaffold.ui.login.NewLoginActivity
import com.alvera.lib.network.parser.Parser
import java.lang.reflect.Type
import java.util.List
import app.log.AppUtils
import util.StringUtils
import reactive.Call
import reactive.Emitter
import reactive.OnSubscribe
import types.ParameterizedTypeImpl
import operators.ObservableCall
import cipher.Decryptor as Cipher
import app.network.ApiException
import client.ApiClient

abstract class BaseRepository {
    /**
     * Each call returns a new builder with a fresh header map. A caller that replaces
     * builder.headers, as UploadRepository does, drops the user-agent and locale entries set here.
     */
    fun getDefaultRequestOptionsBuilder(method: HttpMethod?, path: String?): RequestOptions.RequestOptionsBuilder {
        val headers = ArrayMap<String, Any>()
        headers["user-agent"] = AppConfig.buildUserAgent(App.instance)
        headers["x-qh-locale"] = LocaleResolver.getLocaleCode()
        val builder = RequestOptions.RequestOptionsBuilder()
        builder.method = method
        builder.headers = headers
        builder.baseUrl = AppConfig.baseUrl
        builder.function = path
        builder.contentType = "application/json; charset=utf-8"
        return builder
    }

    /**
     * Describes a java.util.List parameterized by cls, so the parser can produce a list of cls
     * rather than a single object.
     */
    fun <T> getListType(cls: Class<T>): Type {
        return ParameterizedTypeImpl(List::class.java, arrayOf(cls))
    }

    /**
     * Uses cls both as the raw type and as its only type argument.
     */
    fun <T> getType(cls: Class<T>): Type {
        return ParameterizedTypeImpl(cls, arrayOf(cls))
    }
    fun <T> request(
        options: RequestOptions,
        type: Type
    ): Call<T> {
        // Uses CMDParser as the default parser, with no cipher.
        return request(options, type, CMDParser::class.java)
    }

    fun <T> requestDiy(
        options: RequestOptions,
        type: Type
    ): Call<T> {
        // Same as request, except that the final overload also receives DiyCipher.
        return requestDiy(options, type, CMDParser::class.java)
    }

    fun <T> request(
        options: RequestOptions,
        type: Type,
        clazzParser: Class<out Parser?>
    ): Call<T> {
        return request(options, type, clazzParser, null)
    }

    fun <T> requestDiy(
        options: RequestOptions,
        type: Type,
        clazzParser: Class<out Parser?>
    ): Call<T> {
        return request(options, type, clazzParser, DiyCipher::class.java)
    }

    fun <T> request(
        options: RequestOptions,
        type: Type,
        clazzParser: Class<out Parser?>,
        clazzCipher: Class<out Cipher?>?
    ): Call<T> {
        // doRequest runs only inside the OnSubscribe callback, so building this Call sends nothing
        // by itself.
        return ObservableCall(OnSubscribe<T> { emitter -> doRequest(options, type, clazzParser, clazzCipher, emitter) })
    }

    private fun <T> doRequest(
        options: RequestOptions,
        type: Type,
        clazzParser: Class<out Parser?>,
        clazzCipher: Class<out Cipher?>?,
        emitter: Emitter<T>
    ) {
        ApiClient.Holder.INSTANCE.request(options, type, clazzParser, clazzCipher, object : ResponseCallback<T> {
            override fun onStart() {}
            override fun onSuccessful(data: T) {
                emitter.onNext(data)
            }

            override fun onFailure(e: ApiException) {
                // When App.instance is null, logging and all UI side effects are skipped, but
                // onError below still runs.
                if (App.instance != null) {
                    AppUtils.logException(e)
                    // an unauthorized response sends the user back to login
                    if (e.code != null && e.code == HTTP_401 || e.httpStatus != null && e.httpStatus == HTTP_401) {
                        val intent = Intent(App.instance, NewLoginActivity::class.java)
                        // NEW_TASK is required because the activity is started from an application
                        // context rather than from an Activity.
                        intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        App.instance.startActivity(intent)
                    }
                    if (!StringUtils.isEmpty(e.errorMessage)) {
                        if (App.instance != null) {
                            // The toast is shown only when code is not 401. A 401 that appears
                            // only in httpStatus still shows the message.
                            if (e.code == null || e.code != HTTP_401) {
                                Toast.makeText(App.instance, e.errorMessage, Toast.LENGTH_SHORT).show()
                            }
                            if (e.code != null && e.code == HTTP_401) {
                                // Logout happens only when code is 401 and errorMessage is
                                // non-empty. A 401 that appears only in httpStatus opens login
                                // without calling logout.
                                App.instance.logout()
                            }
                        }
                    }
                }
                // Every failure reaches the subscriber, after any UI side effects.
                emitter.onError(e)
            }

            override fun onFinish() {}
        })
    }

    companion object {
        private const val HTTP_401 = 401
    }
}
