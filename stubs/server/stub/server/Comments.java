/*
 * Comments and replies on posts (Community) for the backend stand-in (StubServer). Comments come
 * newest first, replies oldest first, both paged by the last seen id. A reply to a reply joins the
 * thread of its top comment; deleting a top comment deletes its thread.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Comments implements StubServer.Module {
    /**
     * Comments by obsCommentId, oldest first: contentId, rootId (the top comment; absent on one),
     * obsReplyCommentId, userId, content, createdTime, likes.
     */
    private static final Map<String, JsonObject> COMMENTS = new LinkedHashMap<>();

    static int countOn(String contentId) {
        int n = 0;
        for (JsonObject c : COMMENTS.values()) {
            n += contentId.equals(Store.str(c, "contentId")) ? 1 : 0;
        }
        return n;
    }

    static boolean exists(String commentId) {
        return COMMENTS.containsKey(commentId);
    }

    /** Test seeding: a top-level comment by the user on a post, newer than all others; returns its id. */
    public static String addComment(String contentId, String userId, String text) {
        synchronized (StubServer.class) {
            String id = Store.newId("cm");
            COMMENTS.put(id, Store.obj("obsCommentId", id, "contentId", contentId, "userId", userId, "content", text,
                    "createdTime", Store.now(), "likes", new JsonArray()));
            return id;
        }
    }

    private static List<JsonObject> replies(String rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : COMMENTS.values()) {
            if (rootId.equals(Store.str(c, "rootId"))) {
                out.add(c);
            }
        }
        return out;
    }

    private static JsonObject view(String me, JsonObject c) {
        JsonObject a = Accounts.account(Store.str(c, "userId"));
        int replies = c.has("rootId") ? 0 : replies(Store.str(c, "obsCommentId")).size();
        return Store.obj("content", c.get("content"), "createdTime", c.get("createdTime"), "obsCommentId", c.get("obsCommentId"),
                "obsReplyCommentId", c.get("obsReplyCommentId"), "obsUserId", c.get("userId"),
                "replyComments", c.has("rootId") ? null
                        : Store.obj("comments", new JsonArray(), "hasMore", replies > 0, "total", replies),
                "showReport", !Store.str(c, "userId").equals(me),
                "thumbUp", me != null && c.getAsJsonArray("likes").contains(new JsonPrimitive(me)),
                "thumbUpCount", c.getAsJsonArray("likes").size(), "userAvatar", a.get("avatar"), "userName", a.get("name"));
    }

    private static JsonObject page(Req req, List<JsonObject> all) throws StubServer.Fail {
        int size = req.num("size", 10);
        List<JsonObject> slice = Store.after(all, "obsCommentId", req.arg("lastObsCommentId"), size);
        JsonArray out = new JsonArray();
        for (JsonObject c : slice) {
            out.add(view(req.userId(), c));
        }
        boolean more = !slice.isEmpty() && all.indexOf(slice.get(slice.size() - 1)) < all.size() - 1;
        return Store.obj("comments", out, "hasMore", more, "total", all.size());
    }

    private static JsonObject add(Req req, String contentId, JsonObject replyTo) throws StubServer.Fail {
        String me = req.requireUser();
        String text = req.arg("commentContent");
        Store.check(text != null && !text.trim().isEmpty() && text.length() <= 500, 100030, "Please enter a comment");
        JsonObject post = Community.live(contentId);
        String id = Store.newId("cm");
        JsonObject c = Store.obj("obsCommentId", id, "contentId", contentId, "userId", me, "content", text.trim(),
                "createdTime", Store.now(), "likes", new JsonArray());
        String to = Store.str(post, "creator");
        if (replyTo != null) {
            c.add("rootId", replyTo.has("rootId") ? replyTo.get("rootId") : replyTo.get("obsCommentId"));
            c.add("obsReplyCommentId", replyTo.get("obsCommentId"));
            to = Store.str(replyTo, "userId");
        }
        COMMENTS.put(id, c);
        if (!to.equals(me)) {
            Messages.notify(to, Messages.COMMENTS, me, Store.obj("title",
                    replyTo == null ? "commented on your post" : "replied to your comment",
                    "content", c.get("content"), "contentId", contentId, "contentCover", post.get("coverUrl"), "commentId", id,
                    "replyCommentId", c.get("obsReplyCommentId"), "commentSource", replyTo == null ? 0 : 1));
        }
        return view(me, c);
    }

    @Override
    public void register() {
        StubServer.route("GET", "/api/i18n/social/app/comment/list", req -> {
            String contentId = Store.str(Community.live(req.need("obsContentId")), "obsContentId");
            List<JsonObject> top = new ArrayList<>();
            for (JsonObject c : COMMENTS.values()) {
                if (contentId.equals(Store.str(c, "contentId")) && !c.has("rootId")) {
                    top.add(c);
                }
            }
            Collections.reverse(top);
            return page(req, top);
        });
        StubServer.route("GET", "/api/i18n/social/app/comment/replylist",
                req -> page(req, replies(Store.str(Store.need(COMMENTS, req.arg("obsCommentId"), "Comment"), "obsCommentId"))));
        StubServer.route("GET", "/api/i18n/social/app/comment/detail",
                req -> view(req.userId(), Store.need(COMMENTS, req.arg("obsCommentId"), "Comment")));
        StubServer.route("POST", "/api/i18n/social/app/comment", req -> add(req, req.need("obsRefId"), null));
        StubServer.route("POST", "/api/i18n/social/app/comment/reply", req -> {
            JsonObject target = Store.need(COMMENTS, req.need("obsReplyCommentId"), "Comment");
            return add(req, Store.str(target, "contentId"), target);
        });
        StubServer.route("POST", "/api/i18n/social/app/comment/like", req -> {
            String me = req.requireUser();
            JsonArray likes = Store.need(COMMENTS, req.arg("obsCommentId"), "Comment").getAsJsonArray("likes");
            if (likes.remove(new JsonPrimitive(me))) {
                return false;
            }
            likes.add(me);
            return true;
        });
        StubServer.route("DELETE", "/api/i18n/social/app/comment", req -> {
            String me = req.requireUser();
            JsonObject c = Store.need(COMMENTS, req.arg("obsCommentId"), "Comment");
            JsonObject post = Community.POSTS.get(Store.str(c, "contentId"));
            Store.check(me.equals(Store.str(c, "userId")) || me.equals(Store.str(post, "creator")), 403,
                    "You cannot delete this comment");
            String id = Store.str(c, "obsCommentId");
            COMMENTS.values().removeIf(x -> id.equals(Store.str(x, "obsCommentId")) || id.equals(Store.str(x, "rootId")));
            return "";
        });
    }

    @Override
    public void reset(JsonObject seed) {
        COMMENTS.clear();
        for (JsonObject c : Store.seed(seed, "comments")) {
            if (!c.has("likes")) {
                c.add("likes", new JsonArray());
            }
            c.addProperty("createdTime", Store.now());
            COMMENTS.put(c.get("obsCommentId").getAsString(), c);
        }
    }
}
