package com.alvera.lib.network.parser;

import java.lang.reflect.Type;

import app.network.ApiException;

/**
 * Turns a response body into the requested type, or throws ApiException.
 */
public interface Parser {
    <T> T parse(String uri, String json, Type type) throws ApiException;
}
