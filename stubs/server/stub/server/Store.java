/*
 * Small helpers shared by the backend stand-in's modules (StubServer): JSON building, paging and
 * lookups that end a request with an error code.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

final class Store {
    private static final AtomicLong IDS = new AtomicLong(1000);
    private static final AtomicLong CLOCK = new AtomicLong();

    private Store() {
    }

    /** A JSON object from name, value pairs; values are turned into JSON with Gson. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i],
                    v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v : StubServer.GSON.toJsonTree(v));
        }
        return o;
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(item instanceof JsonElement ? (JsonElement) item : StubServer.GSON.toJsonTree(item));
        }
        return a;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static String newId(String prefix) {
        return prefix + IDS.incrementAndGet();
    }

    /** Milliseconds, strictly increasing, so that newest-first orders are stable. */
    static long now() {
        return CLOCK.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }

    /** Deep copies of the seed's array under key (empty when absent). */
    static List<JsonObject> seed(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject().deepCopy());
            }
        }
        return out;
    }

    /** One page (pages start at 1; 0 or less is the first) as {listKey: [...], hasMore, totalKey}. */
    static JsonObject page(List<? extends JsonElement> all, int page, int size, String listKey, String totalKey) {
        int from = Math.min(all.size(), Math.max(0, page - 1) * Math.max(1, size));
        int to = Math.min(all.size(), from + Math.max(1, size));
        return obj(listKey, arr(all.subList(from, to)), "hasMore", to < all.size(), totalKey, all.size());
    }

    /** The items after the one whose idKey is lastId (from the start when absent), at most size. */
    static List<JsonObject> after(List<JsonObject> all, String idKey, String lastId, int size) {
        int from = 0;
        for (int i = 0; lastId != null && i < all.size(); i++) {
            if (lastId.equals(str(all.get(i), idKey))) {
                from = i + 1;
            }
        }
        return all.subList(Math.min(from, all.size()), Math.min(all.size(), from + Math.max(1, size)));
    }

    static <T> T need(Map<String, T> map, String id, String what) throws StubServer.Fail {
        T value = id == null ? null : map.get(id);
        if (value == null) {
            throw new StubServer.Fail(404, what + " not found");
        }
        return value;
    }

    static void check(boolean ok, int code, String message) throws StubServer.Fail {
        if (!ok) {
            throw new StubServer.Fail(code, message);
        }
    }
}
