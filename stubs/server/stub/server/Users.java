/*
 * Profiles, follows, push-device relations and paid entitlements of the backend stand-in
 * (StubServer). Follow status codes: 0 none, 1 following, 2 friends (both ways), 3 follower.
 * Plans, equities and coupons exist only when a test grants them; by default a user is unpaid.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Users implements StubServer.Module {
    /** Followed users' ids by follower id, in follow order. */
    private static final Map<String, Set<String>> FOLLOWING = new LinkedHashMap<>();
    private static final Map<String, JsonObject> PLANS = new HashMap<>();
    private static final Map<String, JsonObject> EQUITIES = new HashMap<>();
    private static final Map<String, List<JsonObject>> COUPONS = new HashMap<>();
    private static final Map<String, JsonObject> DEVICES = new HashMap<>();
    private static final List<Integer> OCCUPATIONS = List.of(1, 7, 8, 3, 4, 10, 5, 11, 12, 6, 13, 99);

    /** Gives the user (obsUserId) count new followers, accounts "Fan 1".."Fan count" (obsKId kf1..). */
    public static void addFollowers(String userId, int count) {
        synchronized (StubServer.class) {
            for (int i = 1; i <= count; i++) {
                JsonArray authorities = new JsonArray();
                authorities.add("USER");
                Accounts.ACCOUNTS.put("fan" + i + "@example.com", Store.obj("email", "fan" + i + "@example.com",
                        "password", "abcd1234", "obsUserId", "uf" + i, "obsKId", "kf" + i, "name", "Fan " + i,
                        "avatar", StubServer.baseUrl() + "/files/avatar.png", "profile", "", "authorities", authorities));
                FOLLOWING.computeIfAbsent("uf" + i, k -> new LinkedHashSet<>()).add(userId);
            }
        }
    }

    /** Gives the user (obsUserId or obsKId) a paid plan: authority "PLUS", "PRO" or "PREMIUM", billed next at nextBillTime. */
    public static void grantPlan(String userId, String authority, long nextBillTime) {
        synchronized (StubServer.class) {
            JsonObject account = Accounts.account(userId);
            JsonArray authorities = new JsonArray();
            authorities.add("USER");
            authorities.add(authority);
            account.add("authorities", authorities);
            PLANS.put(Accounts.uid(account), Store.obj("planId", authority, "status", 1, "nextBillTime", nextBillTime,
                    "expiredTime", nextBillTime));
        }
    }

    /** Sets the user's equities to this EquityData JSON ({capacityEquityList, consumableEquityList}). */
    public static void grantEquities(String userId, JsonObject equityData) {
        synchronized (StubServer.class) {
            EQUITIES.put(Accounts.uid(Accounts.account(userId)), equityData.deepCopy());
        }
    }

    /** Gives the user a valid render coupon good for count videos of these snapshot types; returns its id. */
    public static long grantCoupon(String userId, int count, Integer... snapshotTypes) {
        synchronized (StubServer.class) {
            List<JsonObject> coupons = COUPONS.computeIfAbsent(Accounts.uid(Accounts.account(userId)), k -> new ArrayList<>());
            long id = 500 + coupons.size();
            coupons.add(Store.obj("couponId", id, "couponType", 1, "description", "Render coupon", "inValidTime", true,
                    "priority", coupons.size(), "snapshotTypeList", List.of(snapshotTypes), "usageCount", count));
            return id;
        }
    }

    /** The push relation last sent for this device (body fields plus obsUserId), or null. */
    public static JsonObject deviceOf(String deviceId) {
        synchronized (StubServer.class) {
            return DEVICES.get(deviceId);
        }
    }

    static List<JsonObject> coupons(String userId) {
        return COUPONS.getOrDefault(userId, new ArrayList<>());
    }

    static boolean follows(String follower, String followed) {
        return FOLLOWING.getOrDefault(follower, Set.of()).contains(followed);
    }

    static int status(String me, String other) {
        boolean out = me != null && follows(me, other);
        boolean in = me != null && follows(other, me);
        return out && in ? 2 : out ? 1 : in ? 3 : 0;
    }

    /** {avatar, kid, name} of a user, as a post's creator. */
    static JsonObject creator(String userId) {
        JsonObject a = Accounts.account(userId);
        return Store.obj("avatar", a.get("avatar"), "kid", a.get("obsKId"), "name", a.get("name"));
    }

    static JsonObject card(String me, String userId) {
        JsonObject a = Accounts.account(userId);
        String id = Accounts.uid(a);
        int followers = 0;
        for (Set<String> followed : FOLLOWING.values()) {
            followers += followed.contains(id) ? 1 : 0;
        }
        String level = a.getAsJsonArray("authorities").toString();
        int authority = level.contains("PREMIUM") ? 3 : level.contains("PRO") ? 2 : level.contains("PLUS") ? 1 : 0;
        List<JsonObject> posts = Community.postsOf(id);
        int likes = 0;
        for (JsonObject post : posts) {
            likes += post.getAsJsonArray("likes").size();
        }
        return Store.obj("designCount", posts.size(), "followersCount", followers,
                "followingsCount", FOLLOWING.getOrDefault(id, Set.of()).size(), "likeCount", likes,
                "userFollowerStatus", status(me, id), "userInfo", Store.obj("authority", authority, "avatar", a.get("avatar"),
                        "kid", a.get("obsKId"), "name", a.get("name"), "personalProfile", a.get("profile")));
    }

    private static JsonObject followList(Req req, boolean followers) throws StubServer.Fail {
        String me = req.requireUser();
        String of = req.arg("obsUserId") == null ? me : Accounts.uid(Accounts.need(req.arg("obsUserId")));
        List<JsonObject> cards = new ArrayList<>();
        if (followers) {
            for (Map.Entry<String, Set<String>> entry : FOLLOWING.entrySet()) {
                if (entry.getValue().contains(of)) {
                    cards.add(card(me, entry.getKey()));
                }
            }
        } else {
            for (String followed : FOLLOWING.getOrDefault(of, Set.of())) {
                cards.add(card(me, followed));
            }
        }
        return Store.page(cards, req.num("page", 1), req.num("size", 20), "records", "total");
    }

    private static Object device(Req req, String tokenKey) throws StubServer.Fail {
        JsonObject relation = Store.obj(tokenKey, req.need(tokenKey), "deviceId", req.need("deviceId"),
                "deviceType", req.arg("deviceType"), "obsUserId", req.userId() != null ? req.userId() : req.arg("obsUserId"));
        DEVICES.put(req.arg("deviceId"), relation);
        return true;
    }

    @Override
    public void register() {
        StubServer.route("GET", "/api/account/content/user-info", req -> {
            JsonObject a = Accounts.need(req.arg("obsUserId") != null ? req.arg("obsUserId") : req.requireUser());
            return Store.obj("personalProfile", a.get("profile"), "userAvatar", a.get("avatar"), "userName", a.get("name"));
        });
        StubServer.route("GET", "/api/payment/subscription/plan/user/detail", req -> {
            JsonObject plan = PLANS.get(req.requireUser());
            return plan != null ? plan : Store.obj("planId", "FREE", "status", 0);
        });
        StubServer.route("GET", "/api/i18n/auth/user-equities", req -> {
            JsonObject equities = EQUITIES.get(req.requireUser());
            return equities != null ? equities : Store.obj("capacityEquityList", new JsonArray(),
                    "consumableEquityList", new JsonArray());
        });
        StubServer.route("GET", "/api/i18n/forum/app/follow/followers", req -> followList(req, true));
        StubServer.route("GET", "/api/i18n/forum/app/follow/followings", req -> followList(req, false));
        StubServer.route("GET", "/api/i18n/forum/app/follow/userCard",
                req -> card(req.userId(), Accounts.uid(Accounts.need(req.need("obsUserId")))));
        StubServer.route("POST", "/api/i18n/forum/app/follow", req -> {
            String me = req.requireUser();
            String other = Accounts.uid(Accounts.need(req.need("obsFollowerId")));
            Store.check(!other.equals(me), 400, "You cannot follow yourself");
            Set<String> followed = FOLLOWING.computeIfAbsent(me, k -> new LinkedHashSet<>());
            if (!followed.remove(other)) {
                followed.add(other);
                Messages.notify(other, Messages.FOLLOWERS, me, Store.obj("title", "started following you"));
            }
            return String.valueOf(status(me, other));
        });
        StubServer.route("POST", "/api/account/user-extInfo", req -> {
            JsonObject a = Accounts.need(req.requireUser());
            String profile = req.arg("personalProfile");
            String intent = req.arg("userIntent");
            Store.check(profile != null || intent != null, 400, "Nothing to update");
            Store.check(profile == null || profile.length() <= 200, 100010, "The profile is too long");
            if (profile != null) {
                a.addProperty("profile", profile);
            }
            if (intent != null) {
                a.addProperty("intent", intent);
            }
            return true;
        });
        StubServer.route("PUT", "/api/account/occupation", req -> {
            JsonObject a = Accounts.need(req.requireUser());
            int code = req.num("occupationCode", -1);
            Store.check(OCCUPATIONS.contains(code), 400, "Unknown occupation");
            a.addProperty("occupation", code);
            return "";
        });
        StubServer.route("POST", "/api/account/mobpush/user-device-relation", req -> device(req, "registrationId"));
        StubServer.route("POST", "/api/account/user/device/relation", req -> device(req, "deviceToken"));
    }

    @Override
    public void reset(JsonObject seed) {
        FOLLOWING.clear();
        PLANS.clear();
        EQUITIES.clear();
        COUPONS.clear();
        DEVICES.clear();
        for (JsonElement pair : seed.getAsJsonArray("follows")) {
            FOLLOWING.computeIfAbsent(pair.getAsJsonArray().get(0).getAsString(), k -> new LinkedHashSet<>())
                    .add(pair.getAsJsonArray().get(1).getAsString());
        }
    }
}
