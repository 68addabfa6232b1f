/*
 * The backend stand-in's (StubServer) smaller services: files (uploads and placeholder media under
 * /files/), the upload service, ad niches, remote config (also the fixed config host), behaviour
 * logs (the fixed log host), fired events and reports.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Misc implements StubServer.Module {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm',
            'i', 's', 'o', '2', 0, 0, 0, 8, 'm', 'd', 'a', 't'};
    private static final byte[] MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
    private static final List<String> ACTIONS = List.of("system", "view", "click", "duration");
    private static final List<String> EVENTS = List.of("SHARE_PROJECT_APP", "SIGN_IN_DAILY_APP");
    private static final Map<String, byte[]> FILES = new HashMap<>();
    /** Upload tokens by token, each naming its user. */
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, JsonObject> UPLOADS = new HashMap<>();
    private static final List<JsonObject> ADS = new ArrayList<>();
    private static final Map<String, JsonObject> CONFIGS = new HashMap<>();
    /** Days ("user day") on which the daily sign-in event was fired. */
    private static final List<String> SIGN_INS = new ArrayList<>();
    private static final List<JsonObject> REPORTS = new ArrayList<>();

    /** The update config's versionCode (415 by default; above 415 the app prompts for an update). */
    public static void setVersionCode(long versionCode) {
        synchronized (StubServer.class) {
            CONFIGS.get("alvera_app_android_update").add("version", Store.obj("versionCode", versionCode));
        }
    }

    /** Puts an ad in a niche (e.g. "3FO4K4VYQNU6", the splash), replacing the niche's ad. */
    public static void setAd(String nicheId, String image, String link) {
        synchronized (StubServer.class) {
            ADS.removeIf(ad -> nicheId.equals(Store.str(ad, "nicheId")));
            ADS.add(Store.obj("id", Store.newId("ad"), "nicheId", nicheId, "image", image, "link", link));
        }
    }

    /** Reports received since the last reset: obsRelatedId, type, description, reportedUrl, user. */
    public static List<JsonObject> reports() {
        synchronized (StubServer.class) {
            return new ArrayList<>(REPORTS);
        }
    }

    private static Object file(Req req) throws StubServer.Fail {
        String name = req.segment(1);
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        byte[] bytes = FILES.get(name);
        if (bytes == null) {
            bytes = ext.equals("png") || ext.equals("jpg") ? PNG : ext.equals("mp4") ? MP4 : ext.equals("mp3") ? MP3 : null;
        }
        if (bytes == null) {
            throw new StubServer.Fail(404, "File not found", 404);
        }
        String type = ext.equals("png") ? "image/png" : ext.equals("jpg") ? "image/jpeg" : ext.equals("mp4") ? "video/mp4"
                : ext.equals("mp3") ? "audio/mpeg" : "application/octet-stream";
        return new StubServer.Raw(bytes, type);
    }

    private static Object upload(Req req) throws StubServer.Fail {
        String token = req.headers.get("ous-token");
        Store.check(token != null && TOKENS.containsKey(token), 100060, "Invalid upload token");
        String type = req.headers.getOrDefault("content-type", "");
        Store.check(type.contains("boundary="), 400, "Not a multipart upload");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        String fileName = null;
        byte[] file = null;
        for (String part : new String(req.raw, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part);
            if (split < 0 || !name.find() || name.start() > split) {
                continue;
            }
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
            if (filename.find()) {
                fileName = filename.group(1);
                file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), value);
            }
        }
        Store.check(file != null && file.length > 0, 100061, "No file");
        StringBuilder md5 = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(file)) {
                md5.append(String.format("%02x", b));
            }
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        Store.check(md5.toString().equals(fields.get("md5")), 100062, "The file's md5 does not match");
        String id = Store.newId("up");
        String stored = id + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        FILES.put(stored, file);
        UPLOADS.put(id, Store.obj("token", token, "url", StubServer.baseUrl() + "/files/" + stored));
        return Store.obj("obsTaskId", id);
    }

    @Override
    public void register() {
        StubServer.route("GET", "/files/*", Misc::file);
        StubServer.route("POST", "/ous/api/token/generate", req -> {
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, req.requireUser());
            return Store.obj("ousToken", token);
        });
        StubServer.route("POST", "/ous/api/single/upload", Misc::upload);
        StubServer.route("GET", "/ous/api/upload/status", req -> {
            JsonObject upload = Store.need(UPLOADS, req.arg("obstaskid"), "Upload");
            Store.check(Store.str(upload, "token").equals(req.headers.get("ous-token")), 100060, "Invalid upload token");
            return Store.obj("status", 1, "url", upload.get("url"));
        });
        StubServer.route("GET", "/gateway/yuntai/api/niches", req -> {
            List<String> ids = Arrays.asList(req.need("ids").split(","));
            JsonArray out = new JsonArray();
            for (JsonObject ad : ADS) {
                if (ids.contains(Store.str(ad, "nicheId"))) {
                    out.add(ad);
                }
            }
            return out;
        });
        StubServer.route("GET", "/cps/api/client/config", req -> {
            int stage = req.num("stage", -1);
            Store.check(stage >= 0 && stage <= 2, 400, "Unknown stage");
            return Store.need(CONFIGS, req.arg("name"), "Config");
        });
        StubServer.route("POST", "/api/toolbehaviors/example_app_visitor/log", req -> {
            Store.check(ACTIONS.contains(req.arg("action")), 400, "Unknown action");
            req.need("qhdi");
            return "ok";
        });
        StubServer.route("POST", "/api/i18n/event/fire", req -> {
            String me = req.requireUser();
            String code = req.need("eventCode");
            Store.check(EVENTS.contains(code), 400, "Unknown event");
            if (code.equals("SIGN_IN_DAILY_APP")) {
                ZoneId zone = ZoneId.of(req.arg("zoneId") == null ? "UTC" : req.arg("zoneId"));
                String day = me + " " + Instant.ofEpochMilli(Long.parseLong(req.need("triggerTime"))).atZone(zone).toLocalDate();
                Store.check(!SIGN_INS.contains(day), 100070, "Already signed in today");
                SIGN_INS.add(day);
            }
            return "";
        });
        StubServer.route("POST", "/api/i18n/forum/report", req -> {
            String me = req.requireUser();
            String id = req.need("obsRelatedId");
            int type = req.num("type", -1);
            Store.check(req.arg("description") != null && !req.arg("description").trim().isEmpty(), 100080,
                    "Please describe the problem");
            if (type == 0) {
                Community.live(id);
            } else if (type == 2) {
                Accounts.need(id);
            } else {
                Store.check(type == 1 && Comments.exists(id), 404, "Comment not found");
            }
            REPORTS.add(Store.obj("obsRelatedId", id, "type", type, "description", req.arg("description"),
                    "reportedUrl", req.arg("reportedUrl"), "user", me));
            return REPORTS.size();
        });
    }

    @Override
    public void reset(JsonObject seed) {
        FILES.clear();
        TOKENS.clear();
        UPLOADS.clear();
        ADS.clear();
        ADS.addAll(Store.seed(seed, "ads"));
        CONFIGS.clear();
        for (String name : seed.getAsJsonObject("configs").keySet()) {
            CONFIGS.put(name, seed.getAsJsonObject("configs").getAsJsonObject(name).deepCopy());
        }
        SIGN_INS.clear();
        REPORTS.clear();
    }
}
