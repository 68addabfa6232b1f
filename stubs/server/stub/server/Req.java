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
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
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
