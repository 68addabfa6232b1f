/*
 * The render service of the backend stand-in (StubServer): templates, music, the design check, the
 * batch render and its tasks, and render coupons. A design passes the check when it has at least
 * the template's picMinNum pictures (check status 0 checking, 1 passed, 2 failed; the first poll
 * answers "checking"). A render charges the user's coupons (see Users.grantCoupon) and becomes a
 * task that moves one step on each task-list poll (status 2 queued, 1 rendering, 0 finished); a
 * finished task adds its videos, small placeholder files served here. Answers are encoded with the
 * app's DiyCipher, as requestDiy expects.
 */
package stub.server;

import com.alvera.app.scaffold.http.base.DiyCipher;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Render implements StubServer.Module {
    /** Snapshot type ids by resolution row and ratio column, as the app's render screen lists them. */
    private static final int[][] SNAPSHOT_TYPES = {{453, 454, 450, 451, 452}, {489, 490, 491, 492, 493},
            {386, 389, 409, 410, 411}, {385, 388, 406, 407, 408}, {561, 562, 563, 564, 565}};
    private static final String[] RESOLUTIONS = {"480P", "720P", "HQ 720P", "HQ 1080P", "Other"};
    private static final String[] RATIOS = {"16:9", "9:16", "4:3", "3:4", "1:1"};
    private static final List<JsonObject> TEMPLATES = new ArrayList<>();
    private static final List<JsonObject> CLASSES = new ArrayList<>();
    private static final List<JsonObject> MUSIC = new ArrayList<>();
    /** Design checks by taskId: owner, template, designs, polls, results. */
    private static final Map<String, JsonObject> CHECKS = new HashMap<>();
    /** Render tasks, oldest first. */
    private static final List<JsonObject> TASKS = new ArrayList<>();

    private static void diy(String method, String path, StubServer.Route route) {
        StubServer.route(method, path, req -> {
            String body;
            try {
                body = StubServer.envelope("0", route.handle(req), "success");
            } catch (StubServer.Fail fail) {
                body = StubServer.envelope(String.valueOf(fail.code), null, fail.getMessage());
            }
            return new StubServer.Raw(new DiyCipher().encrypt(body));
        });
    }

    private static JsonObject template(int id) throws StubServer.Fail {
        for (JsonObject t : TEMPLATES) {
            if (t.get("templateId").getAsInt() == id) {
                return t;
            }
        }
        throw new StubServer.Fail(404, "Template not found");
    }

    /** {resolution row, ratio column} of a snapshot type, or null. */
    private static int[] snapshot(int id) {
        for (int row = 0; row < SNAPSHOT_TYPES.length; row++) {
            for (int col = 0; col < RATIOS.length; col++) {
                if (SNAPSHOT_TYPES[row][col] == id) {
                    return new int[]{row, col};
                }
            }
        }
        return null;
    }

    private static JsonObject check(Req req, String taskId) throws StubServer.Fail {
        JsonObject check = Store.need(CHECKS, taskId, "Task");
        Store.check(req.requireUser().equals(Store.str(check, "owner")), 403, "This task is not yours");
        return check;
    }

    /** One step of each of the user's running tasks; a finished task adds its videos. */
    private static void advance(String user) {
        for (JsonObject t : TASKS) {
            int status = t.get("status").getAsInt();
            if (!user.equals(Store.str(t, "owner")) || status == 0) {
                continue;
            }
            if (status == 2) {
                t.addProperty("status", 1);
                continue;
            }
            t.addProperty("successNum", t.get("successNum").getAsInt() + 1);
            if (t.get("successNum").getAsInt() >= t.get("videoNum").getAsInt()) {
                t.addProperty("status", 0);
                for (JsonElement designId : t.getAsJsonArray("designs")) {
                    JsonObject d = Workspace.DESIGNS.get(designId.getAsString());
                    String id = Store.newId("p");
                    Workspace.VIDEOS.add(Store.obj("obsPicId", id, "owner", user, "name", d.get("designName"),
                            "url", StubServer.baseUrl() + "/files/" + id + ".mp4", "obsDesignId", designId,
                            "resolutionType", t.get("resolutionType"), "snapshotTypeDesc", t.get("snapshotTypeDesc"),
                            "createTime", Store.now()));
                }
            }
        }
    }

    @Override
    public void register() {
        diy("GET", "/api/diy/batch-render-template", req -> TEMPLATES);
        diy("GET", "/gateway/render/picbiz/api/c/templatevideo/allclassforvisitor", req -> CLASSES);
        diy("GET", "/gateway/render/picbiz/api/c/getallbackgroundmusic", req -> MUSIC);
        diy("POST", "/gateway/render/picbiz/api/c/batchrendercheck", req -> {
            String me = req.requireUser();
            template(req.num("templateId", -1));
            JsonElement ids = req.argJson("obsDesignIds");
            Store.check(ids != null && ids.isJsonArray() && ids.getAsJsonArray().size() > 0, 100041, "Please select designs");
            for (JsonElement id : ids.getAsJsonArray()) {
                Store.check(me.equals(Store.str(Store.need(Workspace.DESIGNS, id.getAsString(), "Design"), "owner")), 403,
                        "This design is not yours");
            }
            String taskId = Store.newId("ck");
            CHECKS.put(taskId, Store.obj("owner", me, "templateId", req.num("templateId", -1), "designs", ids, "polls", 0));
            return taskId;
        });
        diy("GET", "/gateway/render/picbiz/api/c/batchrendercheck/status", req -> {
            JsonObject check = check(req, req.need("taskId"));
            int polls = check.get("polls").getAsInt() + 1;
            check.addProperty("polls", polls);
            JsonObject template = template(check.get("templateId").getAsInt());
            JsonObject config = template.getAsJsonObject("batchRenderTemplateConfigInfo");
            int min = config.has("roamType") ? 0 : config.get("picMinNum").getAsInt();
            JsonArray out = new JsonArray();
            for (JsonElement id : check.getAsJsonArray("designs")) {
                int pictures = Workspace.renderCount(Workspace.DESIGNS.get(id.getAsString()));
                boolean ok = pictures >= min;
                JsonArray clips = new JsonArray();
                if (ok && polls > 1) {
                    clips.add(Store.obj("renderClipPeriodTime", pictures * 3.0,
                            "videoRequestId", req.arg("taskId") + "-" + id.getAsString()));
                }
                out.add(Store.obj("designVideoUseCouponInfoList", clips, "errorMsg",
                        ok || polls == 1 ? null : "At least " + min + " renders are needed",
                        "errorType", ok || polls == 1 ? 0 : 1, "obsDesignId", id, "status", polls == 1 ? 0 : ok ? 1 : 2,
                        "videoNum", clips.size()));
            }
            check.add("results", out);
            return out;
        });
        diy("POST", "/api/diy/batch-render", req -> {
            String me = req.requireUser();
            JsonObject check = check(req, req.need("taskId"));
            Store.check(check.has("results") && check.get("polls").getAsInt() > 1, 100042, "The designs are still being checked");
            int type = req.num("snapshotTypeId", -1);
            int[] snapshot = snapshot(type);
            Store.check(snapshot != null, 400, "Unknown snapshotTypeId");
            JsonElement skip = req.argJson("notContinueRenderDesignIds");
            JsonArray excluded = skip != null && skip.isJsonArray() ? skip.getAsJsonArray() : new JsonArray();
            Map<String, Integer> need = new HashMap<>();
            JsonElement wanted = req.argJson("videoCouponDataList");
            for (JsonElement v : wanted != null && wanted.isJsonArray() ? wanted.getAsJsonArray() : new JsonArray()) {
                need.put(Store.str(v.getAsJsonObject(), "videoRequestId"), v.getAsJsonObject().get("needTotalCoupon").getAsInt());
            }
            JsonArray designs = new JsonArray();
            int total = 0;
            for (JsonElement result : check.getAsJsonArray("results")) {
                JsonObject r = result.getAsJsonObject();
                if (r.get("status").getAsInt() == 1 && !excluded.contains(r.get("obsDesignId"))) {
                    designs.add(r.get("obsDesignId"));
                    for (JsonElement clip : r.getAsJsonArray("designVideoUseCouponInfoList")) {
                        total += Math.max(1, need.getOrDefault(Store.str(clip.getAsJsonObject(), "videoRequestId"), 1));
                    }
                }
            }
            Store.check(designs.size() > 0, 100041, "No design to render");
            List<JsonObject> usable = new ArrayList<>();
            int available = 0;
            for (JsonObject c : Users.coupons(me)) {
                JsonArray types = c.getAsJsonArray("snapshotTypeList");
                if (c.get("inValidTime").getAsBoolean() && types.contains(new JsonPrimitive(type))) {
                    usable.add(c);
                    available += c.get("usageCount").getAsInt();
                }
            }
            Store.check(available >= total, 100040, "Not enough coupons");
            for (JsonObject c : usable) {
                int take = Math.min(total, c.get("usageCount").getAsInt());
                c.addProperty("usageCount", c.get("usageCount").getAsInt() - take);
                total -= take;
            }
            CHECKS.remove(req.arg("taskId"));
            JsonElement config = req.argJson("personalizedConfig");
            JsonElement music = config == null ? null
                    : config.getAsJsonObject().getAsJsonObject("personalizedMusic").get("musicUrl");
            String id = Store.newId("rt");
            JsonElement templateDesc = template(check.get("templateId").getAsInt()).get("templateDesc");
            TASKS.add(Store.obj("id", id, "owner", me, "templateDesc", templateDesc,
                    "snapshotTypeDesc", RESOLUTIONS[snapshot[0]] + " " + RATIOS[snapshot[1]], "resolutionType", snapshot[0],
                    "videoNum", designs.size(), "successNum", 0, "failNum", 0,
                    "created", Store.now(), "status", 2, "designs", designs, "musicUrl", music));
            return id;
        });
        diy("GET", "/gateway/render/picbiz/api/c/batchrender/tasklist", req -> {
            String me = req.requireUser();
            advance(me);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject t : TASKS) {
                if (me.equals(Store.str(t, "owner"))) {
                    JsonObject v = t.deepCopy();
                    v.remove("owner");
                    v.remove("designs");
                    v.remove("musicUrl");
                    mine.add(v);
                }
            }
            Collections.reverse(mine);
            String last = req.arg("obsLastId");
            return Store.after(mine, "id", "null".equals(last) ? null : last, req.num("num", 20));
        });
        diy("POST", "/gateway/render/picbiz/api/c/videomarkettool/publish/list", req -> {
            String me = req.requireUser();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject v : Workspace.VIDEOS) {
                if (me.equals(Store.str(v, "owner"))) {
                    JsonObject copy = v.deepCopy();
                    copy.remove("owner");
                    mine.add(copy);
                }
            }
            Collections.reverse(mine);
            return Store.after(mine, "obsPicId", req.arg("lastObsPicId"), req.num("num", 20));
        });
        diy("GET", "/api/i18n/auth/user-consumable-equity/tool", req -> Users.coupons(req.requireUser()));
    }

    /** Adds count finished tasks for the user (obsUserId), newest last, for tests that page the task list. */
    public static void addTasks(String userId, int count) {
        synchronized (StubServer.class) {
            for (int i = 0; i < count; i++) {
                TASKS.add(Store.obj("id", Store.newId("rt"), "owner", userId, "templateDesc", "Task " + i, "snapshotTypeDesc", "720P 16:9",
                        "resolutionType", 1, "videoNum", 1, "successNum", 1, "failNum", 0, "created", Store.now(), "status", 0));
            }
        }
    }

    @Override
    public void reset(JsonObject seed) {
        TEMPLATES.clear();
        TEMPLATES.addAll(Store.seed(seed, "templates"));
        CLASSES.clear();
        CLASSES.addAll(Store.seed(seed, "templateClasses"));
        MUSIC.clear();
        MUSIC.addAll(Store.seed(seed, "music"));
        CHECKS.clear();
        TASKS.clear();
        TASKS.addAll(Store.seed(seed, "tasks"));
    }
}
