package com.alvera.lib.network.parser;

import java.lang.reflect.Type;

import app.network.ApiException;

/**
 * The body as it is for a String, else the body read as JSON of the requested type.
 */
public class DefaultParser extends JsonParser {
    @Override
    public <T> T parse(String uri, String json, Type type) throws ApiException {
        if (type == String.class) {
            return (T) json;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            ApiException exception = new ApiException();
            exception.type = 1;
            exception.url = uri;
            exception.errorMessage = e.getMessage();
            throw exception;
        }
    }
}
