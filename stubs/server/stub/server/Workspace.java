/*
 * Designs, rendered videos and share keys of the backend stand-in (StubServer). A design has
 * floorPlans, roomRenderPicVOS (rooms with their render pictures) and panos; its renderCount is its
 * number of pictures. The sample design belongs to no one and is shown to signed-out users.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class Workspace implements StubServer.Module {
    /** Designs by obsDesignId, oldest first. */
    static final Map<String, JsonObject> DESIGNS = new LinkedHashMap<>();
    /** Rendered videos, oldest first: obsPicId, owner, name, url, obsDesignId, resolutionType, snapshotTypeDesc, createTime. */
    static final List<JsonObject> VIDEOS = new ArrayList<>();
    private static final Map<String, JsonObject> SHARES = new HashMap<>();
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    private static String sample;

    static int renderCount(JsonObject design) {
        int n = 0;
        for (JsonElement room : design.getAsJsonArray("roomRenderPicVOS")) {
            n += room.getAsJsonObject().getAsJsonArray("renderPicVOS").size();
        }
        return n;
    }

    /** Copies the design into the user's workspace; returns the copy's id. */
    static String copy(String designId, String userId) throws StubServer.Fail {
        JsonObject copy = Store.need(DESIGNS, designId, "Design").deepCopy();
        String id = Store.newId("d");
        copy.addProperty("obsDesignId", id);
        copy.addProperty("owner", userId);
        copy.addProperty("designName", Store.str(copy, "designName") + " (copy)");
        copy.remove("tag");
        DESIGNS.put(id, copy);
        return id;
    }

    /** Adds count videos of the design for the user (obsUserId), newest last, for tests that page the video list. */
    public static void addVideos(String userId, String designId, int count) {
        synchronized (StubServer.class) {
            for (int i = 0; i < count; i++) {
                String id = Store.newId("p");
                VIDEOS.add(Store.obj("obsPicId", id, "owner", userId, "name", "Video " + i, "url", StubServer.baseUrl() + "/files/" + id + ".mp4",
                        "obsDesignId", designId, "resolutionType", 1, "snapshotTypeDesc", "720P 16:9", "createTime", Store.now()));
            }
        }
    }

    /** Test seeding: copies a design (with its pictures) into the user's workspace; returns the copy's id. */
    public static String grantCopy(String designId, String userId) {
        synchronized (StubServer.class) {
            try {
                return copy(designId, userId);
            } catch (StubServer.Fail fail) {
                throw new IllegalArgumentException(fail);
            }
        }
    }

    private static JsonObject item(JsonObject d) {
        return Store.obj("designCoverUrl", d.get("designCoverUrl"), "designName", d.get("designName"),
                "obsDesignId", d.get("obsDesignId"), "renderCount", renderCount(d), "tag", d.get("tag"));
    }

    /** A design the caller may open: their own, the sample, or one shown in a post. */
    private static JsonObject visible(Req req) throws StubServer.Fail {
        JsonObject d = Store.need(DESIGNS, req.arg("obsDesignId"), "Design");
        String id = Store.str(d, "obsDesignId");
        boolean ok = id.equals(sample) || Community.published(id)
                || req.userId() != null && req.userId().equals(Store.str(d, "owner"));
        Store.check(ok, 403, "This design is not yours");
        return d;
    }

    @Override
    public void register() {
        StubServer.route("GET", "/api/wbs/app/design/list", req -> {
            String me = req.requireUser();
            String query = req.arg("query") == null ? "" : req.arg("query").toLowerCase();
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject d : DESIGNS.values()) {
                if (me.equals(Store.str(d, "owner")) && Store.str(d, "designName").toLowerCase().contains(query)) {
                    items.add(item(d));
                }
            }
            Collections.reverse(items);
            return Store.page(items, req.num("page", 1), req.num("count", 5), "dataList", "total");
        });
        StubServer.route("GET", "/api/wbs/app/simple/design", req -> item(DESIGNS.get(sample)));
        StubServer.route("GET", "/api/wbs/app/design/detail", req -> {
            JsonObject d = visible(req);
            return Store.obj("coverPic", d.get("designCoverUrl"), "floorPlans", d.get("floorPlans"), "name", d.get("designName"),
                    "realArea", d.get("realArea"), "roomRenderPicVOS", d.get("roomRenderPicVOS"));
        });
        StubServer.route("GET", "/api/wbs/app/design/pano/detail", req -> visible(req).get("panos"));
        StubServer.route("GET", "/api/wbs/v2/shares", req -> {
            JsonObject d = Store.need(DESIGNS, req.arg("did"), "Design");
            Store.check(req.requireUser().equals(Store.str(d, "owner")), 403, "This design is not yours");
            JsonObject keys = SHARES.get(req.arg("did"));
            if (keys == null || keys.getAsJsonObject("uncopyable").get("expireAt").getAsLong() < System.currentTimeMillis()) {
                keys = new JsonObject();
                for (String kind : new String[]{"copyable", "editable", "uncopyable"}) {
                    keys.add(kind, Store.obj("expireAt", System.currentTimeMillis() + WEEK,
                            "key", UUID.randomUUID().toString().replace("-", ""),
                            "password", UUID.randomUUID().toString().substring(0, 6)));
                }
                SHARES.put(req.arg("did"), keys);
            }
            return keys;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        DESIGNS.clear();
        for (JsonObject d : Store.seed(seed, "designs")) {
            for (String key : new String[]{"floorPlans", "roomRenderPicVOS", "panos"}) {
                if (!d.has(key)) {
                    d.add(key, new JsonArray());
                }
            }
            DESIGNS.put(d.get("obsDesignId").getAsString(), d);
        }
        sample = seed.get("sampleDesign").getAsString();
        VIDEOS.clear();
        VIDEOS.addAll(Store.seed(seed, "videos"));
        SHARES.clear();
    }
}
