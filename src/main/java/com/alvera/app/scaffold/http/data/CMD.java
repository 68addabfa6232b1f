package com.alvera.app.scaffold.http.data;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: {"c": code, "d": data, "m": message}; code "0" is success.
 */
public class CMD<T> {
    @SerializedName("c")
    public String code;
    @SerializedName("d")
    public T data;
    @SerializedName("m")
    public String message;

    public boolean isSuccessful() {
        return "0".equals(code);
    }
}
