/*
 * Gives each parser its own Gson instance for reading JSON.
 */
package com.alvera.lib.network.parser;

import com.google.gson.Gson;

public abstract class JsonParser implements Parser {
    protected final Gson gson = new Gson();
}
