/*
 * Stand-in for the app's backend, which can't be had here: a real HTTP server on 127.0.0.1 with an
 * in-memory store, answering the paths the app's repositories call in the envelope that CMDParser
 * reads ({"c": code, "d": data, "m": message}). Each Module answers one area's paths; seed.json
 * beside this file holds the data a fresh store starts with.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The app's fixed hosts that the "alvera.hosts" setting points at this server. */
    private static final String[] FIXED_HOSTS = {"https://actionstat.example", "https://pub-cps.config.example"};

    public static final Gson GSON = new Gson();
    private static HttpServer server;
    private static String baseUrl;
    private static final Map<String, Route> ROUTES = new LinkedHashMap<>();
    private static final List<Module> MODULES = new ArrayList<>();
    private static final List<Req> REQUESTS = Collections.synchronizedList(new ArrayList<>());

    /** One area's paths and state. */
    public interface Module {
        void register();

        /** Drops what the last run stored and starts again from the seed. */
        void reset(JsonObject seed);
    }

    public interface Route {
        Object handle(Req req) throws Fail;
    }

    private StubServer() {
    }

    /**
     * Starts the server once per process and points the app's settings at it: "alvera.baseUrl"
     * (read as the stored base URL) and "alvera.hosts" (the fixed hosts the code names).
     */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        shareCipherKey();
        MODULES.add(new Accounts());
        MODULES.add(new Users());
        MODULES.add(new Workspace());
        MODULES.add(new Community());
        MODULES.add(new Comments());
        MODULES.add(new Messages());
        MODULES.add(new Render());
        MODULES.add(new Misc());
        for (Module module : MODULES) {
            module.register();
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", StubServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("alvera.baseUrl", baseUrl);
        StringBuilder hosts = new StringBuilder();
        for (String host : FIXED_HOSTS) {
            hosts.append(hosts.length() == 0 ? "" : ",").append(host).append('=').append(baseUrl);
        }
        System.setProperty("alvera.hosts", hosts.toString());
        reset();
        return baseUrl;
    }

    /** This server's address, e.g. http://127.0.0.1:port (null before start). */
    public static String baseUrl() {
        return baseUrl;
    }

    /**
     * The app ships DiyCipher with a placeholder key; this server and the app under test share the
     * key made here (printable bytes, as the scheme needs). The test host copies it into the app's
     * DiyCipher, which Robolectric loads apart from this server's copy.
     */
    public static byte[] cipherKey() {
        byte[] key = new byte[512];
        java.util.Random random = new java.util.Random(512);
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (32 + random.nextInt(95));
        }
        return key;
    }

    private static void shareCipherKey() {
        byte[] key = cipherKey();
        System.arraycopy(key, 0, com.alvera.app.scaffold.http.base.DiyCipher.H5_TOOLS_VIGENERE_KEY, 0, key.length);
    }

    /**
     * Every module starts again from seed.json ("{base}" in it stands for this server's address);
     * the request log is emptied.
     */
    public static synchronized void reset() {
        JsonObject seed;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            seed = JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Module module : MODULES) {
            module.reset(seed);
        }
        REQUESTS.clear();
    }

    /** A path segment written "*" matches any one segment (read it with Req.segment). */
    public static void route(String method, String path, Route route) {
        ROUTES.put(method + " " + path, route);
    }

    private static Route find(String method, String path) {
        Route route = ROUTES.get(method + " " + path);
        if (route != null) {
            return route;
        }
        String[] parts = (method + " " + path).split("/", -1);
        for (Map.Entry<String, Route> entry : ROUTES.entrySet()) {
            String[] pattern = entry.getKey().split("/", -1);
            boolean match = pattern.length == parts.length;
            for (int i = 0; match && i < parts.length; i++) {
                match = pattern[i].equals("*") || pattern[i].equals(parts[i]);
            }
            if (match) {
                return entry.getValue();
            }
        }
        return null;
    }

    /** The requests received since the last reset, oldest first. */
    public static List<Req> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<>(REQUESTS);
        }
    }

    /** The last request received on the path, or null. */
    public static Req last(String path) {
        List<Req> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.equals(path)) {
                return all.get(i);
            }
        }
        return null;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        REQUESTS.add(req);
        Route route = find(req.method, req.path);
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        byte[] bytes = null;
        if (route == null) {
            status = 404;
            body = envelope("404", null, "no such path: " + req.method + " " + req.path);
        } else {
            try {
                Object result;
                synchronized (StubServer.class) {
                    result = route.handle(req);
                }
                body = result instanceof Raw ? ((Raw) result).text : envelope("0", result, "success");
                if (result instanceof Raw && ((Raw) result).bytes != null) {
                    bytes = ((Raw) result).bytes;
                    type = ((Raw) result).type;
                }
            } catch (Fail fail) {
                status = fail.httpStatus;
                body = envelope(String.valueOf(fail.code), null, fail.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                body = envelope("500", null, String.valueOf(e));
            }
        }
        bytes = bytes != null ? bytes : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String envelope(String code, Object data, String message) {
        JsonObject cmd = new JsonObject();
        cmd.addProperty("c", code);
        JsonElement d = data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        cmd.add("d", d);
        cmd.addProperty("m", message);
        return GSON.toJson(cmd);
    }

    /** A body sent as it is, outside the envelope: text, or bytes of a given content type. */
    public static final class Raw {
        final String text;
        final byte[] bytes;
        final String type;

        public Raw(String text) {
            this.text = text;
            this.bytes = null;
            this.type = null;
        }

        public Raw(byte[] bytes, String type) {
            this.text = null;
            this.bytes = bytes;
            this.type = type;
        }
    }

    /** Ends a request with an error envelope: code and message, sent with HTTP 200 unless told. */
    public static final class Fail extends Exception {
        final int code;
        final int httpStatus;

        public Fail(int code, String message) {
            this(code, message, 200);
        }

        public Fail(int code, String message, int httpStatus) {
            super(message);
            this.code = code;
            this.httpStatus = httpStatus;
        }
    }
}
