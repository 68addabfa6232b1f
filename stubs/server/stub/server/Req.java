/*
 * One request received by the backend stand-in (StubServer).
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> query = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final String body;
    /** The body's bytes (a multipart upload is read from these). */
    public final byte[] raw;

    Req(HttpExchange exchange) throws IOException {
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        parsePairs(exchange.getRequestURI().getRawQuery(), query);
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey().toLowerCase(), String.join(",", header.getValue()));
        }
        String cookieHeader = headers.get("cookie");
        if (cookieHeader != null) {
            for (String part : cookieHeader.split(";")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim().replace("\"", ""));
                }
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
            body = new String(raw, StandardCharsets.UTF_8);
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(body, query);
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The JSON body, or JSON null when there is none. */
    public JsonElement json() {
        return body.isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
    }

    public JsonObject jsonObject() {
        JsonElement json = json();
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** A query (or form) parameter, or null. */
    public String param(String name) {
        return query.get(name);
    }

    /** A parameter from the query (or form), else from the JSON body; null when absent or null. */
    public String arg(String name) {
        String value = query.get(name);
        if (value != null) {
            return value;
        }
        JsonElement json = argJson(name);
        return json == null || json.isJsonNull() ? null : json.isJsonPrimitive() ? json.getAsString() : json.toString();
    }

    /** A JSON body field, or null. */
    public JsonElement argJson(String name) {
        return body.startsWith("{") ? jsonObject().get(name) : null;
    }

    /** A required parameter: without it the request ends with code 400. */
    public String need(String name) throws StubServer.Fail {
        String value = arg(name);
        if (value == null || value.isEmpty()) {
            throw new StubServer.Fail(400, "Missing parameter " + name);
        }
        return value;
    }

    /** An integer parameter, or def when absent. */
    public int num(String name, int def) throws StubServer.Fail {
        String value = arg(name);
        try {
            return value == null || value.isEmpty() ? def : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new StubServer.Fail(400, "Bad number " + name);
        }
    }

    /** The path's segment at index (0 is the first after the leading "/"). */
    public String segment(int index) {
        return path.substring(1).split("/")[index];
    }

    /** The signed-in user's id from the session cookie, or null. */
    public String userId() {
        return Accounts.userOfToken(cookies.get("qunhe-jwt"));
    }

    /** The signed-in user's id; without a session the request ends with code 401. */
    public String requireUser() throws StubServer.Fail {
        String user = userId();
        if (user == null) {
            throw new StubServer.Fail(401, "Please log in again");
        }
        return user;
    }
}
