/*
 * Notification sessions and records of the backend stand-in (StubServer). Follows, likes, comments
 * and replies made through the other modules add records for the user they concern; each record
 * has a read state (status 0 unread, 1 read).
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Messages implements StubServer.Module {
    static final String FOLLOWERS = "3FO4K4VY93LW";
    static final String COMMENTS = "3FO4K4VY96XX";
    static final String LIKES = "3FO4K4VYAFFB";
    /** System notices' session. */
    public static final String SYSTEM = "3FO4K4VYSYS1";
    private static final List<JsonObject> TAGS = new ArrayList<>();
    /** Records oldest first: obsRid, to, obsTagId, userId (sender), title, content, status, lastmodified, ... */
    private static final List<JsonObject> RECORDS = new ArrayList<>();

    /** Adds count unread system notices for the user (obsUserId) in the session tagId (e.g. SYSTEM). */
    public static void addUnread(String userId, String tagId, int count) {
        synchronized (StubServer.class) {
            for (int i = 0; i < count; i++) {
                notify(userId, tagId, null, Store.obj("title", "Notice", "content", "A message for you"));
            }
        }
    }

    /** Adds one unread notice with this title and (HTML) content for the user (obsUserId) in the session tagId. */
    public static void addNotice(String userId, String tagId, String title, String content) {
        synchronized (StubServer.class) {
            notify(userId, tagId, null, Store.obj("title", title, "content", content));
        }
    }

    static void notify(String to, String tagId, String from, JsonObject fields) {
        JsonObject record = fields.deepCopy();
        record.addProperty("obsRid", Store.newId("r"));
        record.addProperty("to", to);
        record.addProperty("obsTagId", tagId);
        record.addProperty("userId", from);
        record.addProperty("status", 0);
        record.addProperty("lastmodified", Store.now());
        RECORDS.add(record);
    }

    private static List<JsonObject> of(String user, String tagId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : RECORDS) {
            if (user.equals(Store.str(r, "to")) && (tagId == null || tagId.equals(Store.str(r, "obsTagId")))) {
                out.add(r);
            }
        }
        Collections.reverse(out);
        return out;
    }

    private static int unread(String user, String tagId) {
        int n = 0;
        for (JsonObject r : of(user, tagId)) {
            n += r.get("status").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    private static JsonObject view(JsonObject r) {
        String from = Store.str(r, "userId");
        JsonObject v = r.deepCopy();
        v.remove("to");
        v.add("avatar", from == null ? null : Accounts.account(from).get("avatar"));
        v.addProperty("userFollowerStatus", from == null ? 0 : Users.status(Store.str(r, "to"), from));
        return v;
    }

    private static Object mark(Req req, String tagId) throws StubServer.Fail {
        int status = req.arg("status") == null ? 1 : req.num("status", 1);
        for (JsonObject r : of(req.requireUser(), tagId)) {
            r.addProperty("status", status);
        }
        return "";
    }

    @Override
    public void register() {
        StubServer.route("GET", "/api/i18n/message/app/msg-tag", req -> {
            String me = req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject tag : TAGS) {
                List<JsonObject> records = of(me, Store.str(tag, "obsTagId"));
                JsonObject session = tag.deepCopy();
                session.add("notiRecordVo", records.isEmpty() ? null : view(records.get(0)));
                out.add(session);
            }
            return out;
        });
        StubServer.route("GET", "/api/i18n/message/app/batch/unread-amount", req -> {
            String me = req.requireUser();
            JsonObject counts = new JsonObject();
            for (JsonObject tag : TAGS) {
                counts.addProperty(Store.str(tag, "obsTagId"), unread(me, Store.str(tag, "obsTagId")));
            }
            return counts.toString();
        });
        StubServer.route("GET", "/gateway/api/noti/u/*/unread", req -> {
            Store.check(req.requireUser().equals(Accounts.uid(Accounts.need(req.segment(4)))), 403, "Not your messages");
            return unread(req.requireUser(), null);
        });
        StubServer.route("POST", "/api/i18n/message/app/noti-record", req -> {
            List<JsonElement> views = new ArrayList<>();
            for (JsonObject r : of(req.requireUser(), req.need("obsTagId"))) {
                views.add(view(r));
            }
            return Store.page(views, req.num("page", 1), req.num("num", 20), "notiRecordVos", "total");
        });
        StubServer.route("POST", "/api/i18n/message/system/notice", req -> {
            List<JsonElement> notices = new ArrayList<>();
            for (JsonObject r : of(req.requireUser(), SYSTEM)) {
                notices.add(Store.obj("content", r.get("content"), "created", r.get("lastmodified"), "obsNtId", r.get("obsRid"),
                        "obsSenderId", r.get("userId"), "readFlag", r.get("status").getAsInt() == 1, "title", r.get("title")));
            }
            JsonObject page = Store.page(notices, req.num("pageNum", 1), req.num("pageSize", 20), "noticeDataList", "totalCount");
            page.remove("hasMore");
            return page;
        });
        StubServer.route("POST", "/api/i18n/message/app/single-msg", req -> {
            String id = req.need("obsRid");
            for (JsonObject r : of(req.requireUser(), null)) {
                if (id.equals(Store.str(r, "obsRid"))) {
                    r.addProperty("status", req.num("status", 1));
                    return "";
                }
            }
            throw new StubServer.Fail(404, "Message not found");
        });
        StubServer.route("POST", "/api/i18n/message/app/all-msg", req -> mark(req, req.need("obsTagId")));
        StubServer.route("POST", "/api/i18n/message/app/one-click-read", req -> mark(req, null));
    }

    @Override
    public void reset(JsonObject seed) {
        TAGS.clear();
        TAGS.addAll(Store.seed(seed, "messageTags"));
        RECORDS.clear();
        for (JsonObject r : Store.seed(seed, "messages")) {
            String to = r.remove("to").getAsString();
            String tag = r.remove("obsTagId").getAsString();
            JsonElement from = r.remove("userId");
            JsonElement status = r.remove("status");
            notify(to, tag, from == null ? null : from.getAsString(), r);
            if (status != null) {
                RECORDS.get(RECORDS.size() - 1).add("status", status);
            }
        }
    }
}
