/*
 * Reads a response envelope of type CMD and returns its data converted to the requested type, or
 * throws ApiException. On success the data is re-serialized and parsed into the target type, with
 * String handled specially. On an unsuccessful envelope or a parse failure, it builds an
 * ApiException carrying the envelope message or the exception message, plus a numeric code when
 * one can be read.
 */
package com.alvera.app.scaffold.http.base.parser

import com.alvera.app.scaffold.http.data.CMD
import com.alvera.lib.network.parser.JsonParser
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import app.log.AppUtils
import app.network.ApiException
import types.ParameterizedTypeImpl

class CMDParser : JsonParser() {
    @Throws(ApiException::class)
    override fun <T> parse(uri: String?, json: String?, type: Type): T {
        var cmd: CMD<*>? = null
        var msg: String? = null
        try {
            val cmdType = object : TypeToken<CMD<T>>() {}.type
            cmd = this.gson.fromJson<CMD<T>>(json, cmdType)
            if (cmd.isSuccessful()) {
                // For a plain String target, the result is data.toString(), or "" when data is
                // null. A ParameterizedTypeImpl target skips this check.
                if (type !is ParameterizedTypeImpl && (type as Class<*>).name == String::class.java.getName()) {
                    val dataStr: String = if (cmd.data != null) cmd.data.toString() else ""
                    return dataStr as T
                }
                return gson.fromJson<T>(gson.toJson(cmd.data), type)
            }
            msg = cmd.message
        } catch (e: Exception) {
            e.printStackTrace()
            msg = e.message
            AppUtils.logError(json)
            AppUtils.logException(e)
        }

        // Reached both for an unsuccessful envelope and for any exception raised above, so
        // httpStatus is always 200 here.
        val exception: ApiException = ApiException()
        exception.type = 1
        exception.url = uri
        exception.httpStatus = 200
        exception.errorMessage = msg
        if (cmd != null) {
            var code: Int? = null
            try {
                // The code is kept only when it is numeric. For example, "401" becomes 401, which
                // BaseRepository treats as unauthorized.
                code = Integer.parseInt(cmd.code)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            if (code != null) {
                exception.code = code
            }
        }
        AppUtils.logException(exception)
        throw exception
    }
}
