/*
 * Forum posts, tags and challenges of the backend stand-in (StubServer). A post shows its design
 * (Workspace) as floors and rooms; a post joins a challenge by carrying the challenge's tag; video
 * posts carry VIDEO_TAG. contentOpts 1 lets others copy the design (the app reads opts == 1 as
 * open); choicenessStatus 2 marks an editor's pick.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public final class Community implements StubServer.Module {
    static final int VIDEO_TAG = 1000001;
    /** Posts by obsContentId, oldest first. */
    static final Map<String, JsonObject> POSTS = new LinkedHashMap<>();
    private static final List<JsonObject> TAGS = new ArrayList<>();
    private static final List<JsonObject> CHALLENGES = new ArrayList<>();

    /** The user's posts that are not removed, newest first. */
    static List<JsonObject> postsOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject post : newest()) {
            if (userId.equals(Store.str(post, "creator")) && !post.get("deleted").getAsBoolean()) {
                out.add(post);
            }
        }
        return out;
    }

    /** Adds count editor's-pick posts by the user (obsUserId), for tests that need a long feed. */
    public static void addPosts(String creator, int count) {
        synchronized (StubServer.class) {
            for (int i = 0; i < count; i++) {
                String id = Store.newId("c");
                POSTS.put(id, Store.obj("obsContentId", id, "creator", creator, "contentName", "Post " + id, "contentDesc", "",
                        "contentUniqueId", "", "coverUrl", StubServer.baseUrl() + "/files/" + id + ".png", "tags", new JsonArray(),
                        "opts", 0, "choiceness", true, "deleted", false, "viewCount", 0, "likes", new JsonArray(),
                        "collects", new JsonArray()));
            }
        }
    }

    /** Test seeding: a video post by the user on a design (with more tags), newer than all others; returns its id. */
    public static String addVideo(String userId, String designId, String title, Integer... tags) {
        synchronized (StubServer.class) {
            String id = Store.newId("c");
            Set<Integer> all = new TreeSet<>(java.util.Arrays.asList(tags));
            all.add(VIDEO_TAG);
            POSTS.put(id, Store.obj("obsContentId", id, "creator", userId, "contentUniqueId", designId, "contentName", title,
                    "contentDesc", "", "coverUrl", Workspace.DESIGNS.get(designId).get("designCoverUrl"), "opts", 0,
                    "choiceness", false, "deleted", false, "viewCount", 0, "likes", new JsonArray(), "collects", new JsonArray(),
                    "tags", Store.arr(all), "video", Store.obj("duration", 0, "name", title,
                            "resolutionRatio", "16:9", "url", StubServer.baseUrl() + "/files/" + id + ".mp4")));
            return id;
        }
    }

    /** Adds count running challenges, for tests that page the challenge list. */
    public static void addChallenges(int count) {
        synchronized (StubServer.class) {
            for (int i = 0; i < count; i++) {
                String id = Store.newId("ch");
                String poster = StubServer.baseUrl() + "/files/" + id + ".png";
                CHALLENGES.add(Store.obj("obsChallengeId", id, "challengeId", 1000 + CHALLENGES.size(),
                        "tagId", 2000 + CHALLENGES.size(), "challengeName", "Challenge " + id, "fullChallengeName", "Challenge " + id,
                        "banner", poster, "cover", poster, "maxReward", "$100", "challengeDescription", "",
                        "config", "{\"header\": {\"poster\": \"" + poster + "\"}}", "startTime", 1700000000000L,
                        "endTime", 4102444800000L));
            }
        }
    }

    /** The author removes the post, as the app's remove call does. */
    public static void remove(String obsContentId) {
        synchronized (StubServer.class) {
            POSTS.get(obsContentId).addProperty("deleted", true);
        }
    }

    static boolean published(String designId) {
        for (JsonObject post : POSTS.values()) {
            if (designId.equals(Store.str(post, "contentUniqueId")) && !post.get("deleted").getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** A post that exists and is not removed; else the request ends with 404. */
    static JsonObject live(String id) throws StubServer.Fail {
        JsonObject post = Store.need(POSTS, id, "Content");
        Store.check(!post.get("deleted").getAsBoolean(), 404, "Content not found");
        return post;
    }

    private static List<JsonObject> newest() {
        List<JsonObject> all = new ArrayList<>(POSTS.values());
        Collections.reverse(all);
        return all;
    }

    private static boolean has(JsonObject post, String key, String user) {
        return user != null && post.getAsJsonArray(key).contains(new JsonPrimitive(user));
    }

    private static boolean tagged(JsonObject post, int tag) {
        return post.getAsJsonArray("tags").contains(new JsonPrimitive(tag));
    }

    private static JsonObject challengeOf(JsonObject post) {
        for (JsonObject challenge : CHALLENGES) {
            if (tagged(post, challenge.get("tagId").getAsInt())) {
                return challenge;
            }
        }
        return null;
    }

    private static JsonObject item(String me, JsonObject p) {
        JsonObject design = Workspace.DESIGNS.get(Store.str(p, "contentUniqueId"));
        return Store.obj("choicenessStatus", p.get("choiceness").getAsBoolean() ? 2 : 0, "collect", has(p, "collects", me),
                "collectCount", p.getAsJsonArray("collects").size(), "contentCover", p.get("coverUrl"),
                "contentId", p.get("obsContentId"), "contentName", p.get("contentName"),
                "creator", Users.creator(Store.str(p, "creator")), "deleted", p.get("deleted"),
                "floorCount", design == null ? 0 : design.getAsJsonArray("floorPlans").size(),
                "like", has(p, "likes", me), "likeCount", p.getAsJsonArray("likes").size(), "opts", p.get("opts"),
                "video", p.get("video"), "viewCount", p.get("viewCount"));
    }

    private static JsonObject list(String me, List<JsonObject> posts, Req req) throws StubServer.Fail {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject post : posts) {
            items.add(item(me, post));
        }
        return Store.page(items, req.num("page", 1), req.num("num", 10), "contents", "total");
    }

    private static Set<Integer> tags(Req req, String key) throws StubServer.Fail {
        Set<Integer> out = new TreeSet<>();
        JsonElement ids = req.argJson(key);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                out.add(id.getAsInt());
            }
        }
        return out;
    }

    private static boolean knownTag(int id) {
        for (JsonObject challenge : CHALLENGES) {
            if (challenge.get("tagId").getAsInt() == id) {
                return true;
            }
        }
        for (JsonObject group : TAGS) {
            for (JsonElement tag : group.getAsJsonArray("tags")) {
                if (tag.getAsJsonObject().get("tagId").getAsInt() == id) {
                    return true;
                }
            }
        }
        return id == VIDEO_TAG;
    }

    /** Checks and copies the fields that post and update share into the post. */
    private static void fill(JsonObject post, Req req) throws StubServer.Fail {
        String title = req.arg("contentTitle");
        Store.check(title != null && !title.trim().isEmpty() && title.length() <= 100, 100020, "Please enter a title");
        Set<Integer> tags = tags(req, "tagIds");
        for (int tag : tags) {
            Store.check(knownTag(tag), 400, "Unknown tag " + tag);
        }
        JsonElement video = req.argJson("videoInfo");
        if (video != null && video.isJsonObject()) {
            JsonObject v = video.getAsJsonObject();
            Store.check(v.has("url"), 400, "The video has no url");
            post.add("video", Store.obj("duration", 0, "name", v.get("name"),
                    "resolutionRatio", v.get("resolutionRatio"), "url", v.get("url")));
        }
        if (post.has("video")) {
            tags.add(VIDEO_TAG);
        }
        post.addProperty("contentName", title.trim());
        post.addProperty("contentDesc", req.arg("contentDesc") == null ? "" : req.arg("contentDesc"));
        post.add("tags", Store.arr(tags));
        if (req.arg("contentOpts") != null) {
            post.addProperty("opts", req.num("contentOpts", 0));
        }
    }

    private static JsonObject detail(JsonObject p) {
        JsonObject design = Workspace.DESIGNS.get(Store.str(p, "contentUniqueId"));
        JsonObject challenge = challengeOf(p);
        JsonArray levels = new JsonArray();
        JsonArray floors = design == null ? new JsonArray() : design.getAsJsonArray("floorPlans");
        for (int i = 0; i < floors.size(); i++) {
            String levelId = Store.str(floors.get(i).getAsJsonObject(), "levelId");
            JsonArray rooms = new JsonArray();
            for (JsonElement room : design.getAsJsonArray("roomRenderPicVOS")) {
                if (levelId.equals(Store.str(room.getAsJsonObject(), "levelId"))) {
                    JsonArray pics = new JsonArray();
                    for (JsonElement pic : room.getAsJsonObject().getAsJsonArray("renderPicVOS")) {
                        JsonObject o = pic.getAsJsonObject();
                        pics.add(Store.obj("cameraType", o.get("type"), "img", o.get("image"),
                                "isPanorama", o.get("type").getAsInt() == 1,
                                "obsPicId", o.get("obsPicId"), "resolution", o.get("resolution")));
                    }
                    rooms.add(Store.obj("renderVos", pics, "roomName", room.getAsJsonObject().get("roomName")));
                }
            }
            levels.add(Store.obj("index", i + 1, "roomRenders", rooms));
        }
        JsonArray panos = design == null ? new JsonArray() : design.getAsJsonArray("panos");
        return Store.obj("area", design == null ? 0 : design.get("realArea"), "contentDesc", p.get("contentDesc"),
                "contentName", p.get("contentName"), "contentUniqueId", p.get("contentUniqueId"), "coverUrl", p.get("coverUrl"),
                "designChallenge", challenge == null ? null : Store.obj("obsChallengeId", challenge.get("obsChallengeId")),
                "levelInfos", floors, "levelRenders", levels,
                "obsPlanId", panos.size() == 0 ? null : panos.get(0).getAsJsonObject().get("obsPlanId"),
                "tourViews", panos, "unit", "m²");
    }

    private static boolean toggle(JsonObject post, String key, String user) {
        JsonArray users = post.getAsJsonArray(key);
        if (users.remove(new JsonPrimitive(user))) {
            return false;
        }
        users.add(user);
        return true;
    }

    @Override
    public void register() {
        StubServer.route("POST", "/api/i18n/forum/content/search", req -> {
            String me = req.userId();
            Set<Integer> include = tags(req, "includeTags");
            boolean choice = "true".equals(req.arg("choiceness"));
            boolean following = "true".equals(req.arg("following"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : newest()) {
                boolean ok = !post.get("deleted").getAsBoolean() && (!choice || post.get("choiceness").getAsBoolean())
                        && (!following || me != null && Users.follows(me, Store.str(post, "creator")));
                for (int tag : include) {
                    ok &= tagged(post, tag);
                }
                if (ok) {
                    found.add(post);
                }
            }
            return list(me, found, req);
        });
        StubServer.route("POST", "/api/i18n/forum/content/own/list", req -> {
            String user = req.arg("obsUserId") == null ? req.requireUser() : Accounts.uid(Accounts.need(req.arg("obsUserId")));
            return list(req.userId(), postsOf(user), req);
        });
        StubServer.route("GET", "/api/i18n/forum/content/user-collection/list", req -> {
            String me = req.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject post : newest()) {
                if (has(post, "collects", me)) {
                    found.add(post);
                }
            }
            return list(me, found, req);
        });
        StubServer.route("POST", "/api/i18n/forum/content/tag", req -> TAGS);
        StubServer.route("GET", "/api/i18n/forum/content/app/detail", req -> {
            JsonObject post = live(req.need("obsContentId"));
            post.addProperty("viewCount", post.get("viewCount").getAsInt() + 1);
            return detail(post);
        });
        StubServer.route("GET", "/api/i18n/forum/content/social/detail", req -> {
            JsonObject p = live(req.need("obsContentId"));
            String me = req.userId();
            JsonObject creator = Accounts.account(Store.str(p, "creator"));
            return Store.obj("avatar", creator.get("avatar"), "collectCount", p.getAsJsonArray("collects").size(),
                    "collectStatus", has(p, "collects", me), "commentCount", Comments.countOn(Store.str(p, "obsContentId")),
                    "enableCopy", p.get("opts").getAsInt() == 1, "likeCount", p.getAsJsonArray("likes").size(),
                    "likeStatus", has(p, "likes", me), "obsUserId", creator.get("obsUserId"), "username", creator.get("name"),
                    "viewCount", p.get("viewCount"));
        });
        StubServer.route("POST", "/api/i18n/forum/content/user-content-relation", req -> {
            String me = req.requireUser();
            JsonObject post = live(req.need("obsContentId"));
            int type = req.num("relationType", -1);
            Store.check(type == 0 || type == 1, 400, "Unknown relationType");
            boolean on = toggle(post, type == 0 ? "collects" : "likes", me);
            if (on && type == 1 && !me.equals(Store.str(post, "creator"))) {
                Messages.notify(Store.str(post, "creator"), Messages.LIKES, me, Store.obj("title", "liked your post",
                        "contentId", post.get("obsContentId"), "contentCover", post.get("coverUrl")));
            }
            return on;
        });
        StubServer.route("POST", "/api/i18n/forum/content/social/copy", req -> {
            String me = req.requireUser();
            JsonObject post = live(req.need("obsContentId"));
            Store.check(post.get("opts").getAsInt() == 1, 100021, "The author does not allow copying");
            return Workspace.copy(Store.str(post, "contentUniqueId"), me);
        });
        StubServer.route("POST", "/api/i18n/forum/content/app/post", req -> {
            String me = req.requireUser();
            JsonObject design = Store.need(Workspace.DESIGNS, req.arg("contentUniqueId"), "Design");
            Store.check(me.equals(Store.str(design, "owner")), 403, "This design is not yours");
            String id = Store.newId("c");
            JsonObject post = Store.obj("obsContentId", id, "creator", me, "contentUniqueId", design.get("obsDesignId"),
                    "coverUrl", design.get("designCoverUrl"), "opts", 0, "choiceness", false, "deleted", false, "viewCount", 0,
                    "likes", new JsonArray(), "collects", new JsonArray());
            fill(post, req);
            POSTS.put(id, post);
            return id;
        });
        StubServer.route("POST", "/api/i18n/forum/content/app/update", req -> {
            JsonObject post = live(req.need("obsContentId"));
            Store.check(req.requireUser().equals(Store.str(post, "creator")), 403, "This post is not yours");
            fill(post, req);
            return "";
        });
        StubServer.route("POST", "/api/i18n/forum/content/app/remove", req -> {
            JsonObject post = live(req.need("obsContentId"));
            Store.check(req.requireUser().equals(Store.str(post, "creator")), 403, "This post is not yours");
            post.addProperty("deleted", true);
            return "";
        });
        StubServer.route("POST", "/api/i18n/forum/content/share/status", req -> {
            String me = req.requireUser();
            String challengeId = req.arg("obsChallengeId");
            JsonArray out = new JsonArray();
            JsonElement ids = req.argJson("contentUniqueIds");
            Store.check(ids != null && ids.isJsonArray(), 400, "Missing parameter contentUniqueIds");
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject found = null;
                for (JsonObject post : postsOf(me)) {
                    JsonObject challenge = challengeOf(post);
                    if (id.getAsString().equals(Store.str(post, "contentUniqueId")) && (challengeId == null
                            || challenge != null && challengeId.equals(Store.str(challenge, "obsChallengeId")))) {
                        found = post;
                    }
                }
                out.add(Store.obj("contentUniqueId", id, "obsContentId",
                        found == null ? null : found.get("obsContentId"), "shared", found != null));
            }
            return out;
        });
        StubServer.route("GET", "/api/i18n/forum/challenge/active/list", req -> {
            long now = System.currentTimeMillis();
            JsonArray out = new JsonArray();
            for (JsonObject c : CHALLENGES) {
                if (c.get("startTime").getAsLong() <= now && now < c.get("endTime").getAsLong()) {
                    JsonObject item = c.deepCopy();
                    for (String key : new String[]{"tagId", "cover", "challengeDescription", "config"}) {
                        item.remove(key);
                    }
                    out.add(item);
                }
            }
            return out;
        });
        StubServer.route("GET", "/api/i18n/forum/challenge/list", req -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : CHALLENGES) {
                int count = 0;
                for (JsonObject post : POSTS.values()) {
                    count += !post.get("deleted").getAsBoolean() && challengeOf(post) == c ? 1 : 0;
                }
                JsonObject item = c.deepCopy();
                for (String key : new String[]{"tagId", "banner", "challengeId"}) {
                    item.remove(key);
                }
                item.addProperty("contentCount", count);
                items.add(item);
            }
            // This list's only caller counts pages from 0.
            return Store.page(items, req.num("page", 0) + 1, req.num("pageSize", 10), "result", "totalCount");
        });
    }

    @Override
    public void reset(JsonObject seed) {
        POSTS.clear();
        for (JsonObject post : Store.seed(seed, "posts")) {
            JsonObject defaults = Store.obj("contentDesc", "", "opts", 0, "choiceness", false, "deleted", false, "viewCount", 0,
                    "likes", new JsonArray(), "collects", new JsonArray(),
                    "coverUrl", Workspace.DESIGNS.get(Store.str(post, "contentUniqueId")).get("designCoverUrl"));
            for (String key : defaults.keySet()) {
                if (!post.has(key)) {
                    post.add(key, defaults.get(key));
                }
            }
            POSTS.put(post.get("obsContentId").getAsString(), post);
        }
        TAGS.clear();
        TAGS.addAll(Store.seed(seed, "tags"));
        CHALLENGES.clear();
        CHALLENGES.addAll(Store.seed(seed, "challenges"));
    }
}
