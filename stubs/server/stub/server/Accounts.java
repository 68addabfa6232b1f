/*
 * Accounts and sessions of the backend stand-in (StubServer): passwords are checked, tokens are
 * issued at log-in and refreshed with the refresh token, sign-up and password reset go through
 * codes "sent by email" (kept here, see codeSentTo), social log-in accepts only registered tokens.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public final class Accounts implements StubServer.Module {
    /** Accounts by email, each with password, obsUserId, obsKId, name, avatar, profile, authorities. */
    static final Map<String, JsonObject> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> ACCESS = new HashMap<>();
    private static final Map<String, String> REFRESH = new HashMap<>();
    /** Codes by "signup:" or "reset:" plus email; the last code sent to each email. */
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> SENT = new HashMap<>();
    /** Passwords of sign-ups waiting for their code, by email. */
    private static final Map<String, String> PENDING = new HashMap<>();
    /** Emails by provider + ":" + identity token. */
    private static final Map<String, String> SOCIAL = new HashMap<>();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PASSWORD =
            Pattern.compile("^(?=.{8,16}$)(?![0-9]+$)(?![a-zA-Z]+$)(?!([~!@#$%^&*()_+])+$)([a-zA-Z\\d~!@#$%^&*()_+]+$)");
    private static final Random RANDOM = new Random();

    static String userOfToken(String accessToken) {
        synchronized (StubServer.class) {
            return accessToken == null ? null : ACCESS.get(accessToken);
        }
    }

    /** Signs the user in as the app would and returns the LoginData fields (both spellings). */
    public static JsonObject issueTokens(String obsUserId) {
        synchronized (StubServer.class) {
            String access = UUID.randomUUID().toString();
            String refresh = UUID.randomUUID().toString();
            ACCESS.put(access, obsUserId);
            REFRESH.put(refresh, obsUserId);
            return Store.obj("access_token", access, "refresh_token", refresh, "token_type", "bearer", "expires_in", 7200,
                    "scope", "all", "jti", UUID.randomUUID().toString(), "accessToken", access, "refreshToken", refresh,
                    "newRegister", false);
        }
    }

    /** Tokens for the account with this email (the value of the "qunhe-jwt" cookie is access_token). */
    public static JsonObject signIn(String email) {
        synchronized (StubServer.class) {
            return issueTokens(ACCOUNTS.get(email.toLowerCase()).get("obsUserId").getAsString());
        }
    }

    /** The last code "emailed" to this address, or null. */
    public static String codeSentTo(String email) {
        synchronized (StubServer.class) {
            return SENT.get(email.toLowerCase());
        }
    }

    /** Lets social log-in with this provider ("GOOGLE", "FACEBOOK") and token sign in as email. */
    public static void registerSocialToken(String provider, String identityToken, String email) {
        synchronized (StubServer.class) {
            SOCIAL.put(provider + ":" + identityToken, email.toLowerCase());
        }
    }

    /** The account whose obsUserId or obsKId is id, or null. */
    public static JsonObject account(String id) {
        for (JsonObject account : ACCOUNTS.values()) {
            if (account.get("obsUserId").getAsString().equals(id) || account.get("obsKId").getAsString().equals(id)) {
                return account;
            }
        }
        return null;
    }

    /** The account for id (obsUserId or obsKId); ends the request with 404 when there is none. */
    static JsonObject need(String id) throws StubServer.Fail {
        JsonObject account = id == null ? null : account(id);
        Store.check(account != null, 404, "User not found");
        return account;
    }

    static String uid(JsonObject account) {
        return account.get("obsUserId").getAsString();
    }

    private static JsonObject create(String email, String password) {
        String n = Store.newId("");
        JsonObject account = Store.obj("email", email, "password", password, "obsUserId", "u" + n, "obsKId", "k" + n,
                "name", email.substring(0, email.indexOf('@')), "avatar", StubServer.baseUrl() + "/files/avatar.png");
        fill(account);
        ACCOUNTS.put(email, account);
        return account;
    }

    private static void fill(JsonObject account) {
        if (!account.has("profile")) {
            account.addProperty("profile", "");
        }
        if (!account.has("authorities")) {
            JsonArray authorities = new JsonArray();
            authorities.add("USER");
            account.add("authorities", authorities);
        }
    }

    private static String email(Req req) throws StubServer.Fail {
        String email = req.need("email").trim().toLowerCase();
        Store.check(EMAIL.matcher(email).matches(), 400, "Invalid email address");
        return email;
    }

    private static void sendCode(String purpose, String email, Req req) throws StubServer.Fail {
        req.need("token");
        String code = String.format("%04d", RANDOM.nextInt(10000));
        CODES.put(purpose + email, code);
        SENT.put(email, code);
    }

    private static void takeCode(String purpose, String email, Req req) throws StubServer.Fail {
        Store.check(req.need("captcha").equals(CODES.get(purpose + email)), 100003, "Incorrect verification code");
        CODES.remove(purpose + email);
    }

    private static void checkPassword(String password) throws StubServer.Fail {
        Store.check(password != null && PASSWORD.matcher(password).matches(), 100004,
                "The password needs 8-16 letters and digits");
    }

    @Override
    public void register() {
        StubServer.route("GET", "/api/account/email", req -> ACCOUNTS.containsKey(email(req)));
        StubServer.route("POST", "/api/account/oauth/token", req -> {
            String email = req.arg("email") != null ? req.arg("email") : req.arg("username");
            JsonObject account = email == null ? null : ACCOUNTS.get(email.trim().toLowerCase());
            if (account == null || !account.get("password").getAsString().equals(req.arg("password"))) {
                throw new StubServer.Fail(100001, "Incorrect email or password");
            }
            return issueTokens(uid(account));
        });
        StubServer.route("POST", "/api/account/oauth/tokenupdate", req -> {
            JsonElement token = req.jsonObject().get("refreshToken");
            String user = token == null ? null : REFRESH.get(token.getAsString());
            if (user == null) {
                throw new StubServer.Fail(401, "Please log in again");
            }
            JsonObject tokens = issueTokens(user);
            tokens.addProperty("refresh_token", token.getAsString());
            tokens.addProperty("refreshToken", token.getAsString());
            return tokens;
        });
        StubServer.route("GET", "/api/account/social/login/native", req -> {
            String email = SOCIAL.get(req.need("provider") + ":" + req.need("identityToken"));
            Store.check(email != null, 100005, "Social log-in failed");
            boolean fresh = !ACCOUNTS.containsKey(email);
            JsonObject account = fresh ? create(email, UUID.randomUUID().toString()) : ACCOUNTS.get(email);
            JsonObject tokens = issueTokens(uid(account));
            tokens.addProperty("newRegister", fresh);
            return tokens;
        });
        StubServer.route("POST", "/api/account/email/validate", req -> {
            String email = email(req);
            Store.check(!ACCOUNTS.containsKey(email), 100006, "This email is already registered");
            checkPassword(req.arg("password"));
            sendCode("signup:", email, req);
            PENDING.put(email, req.arg("password"));
            return "";
        });
        StubServer.route("GET", "/api/account/register/active-by-captcha", req -> {
            String email = email(req);
            Store.check(PENDING.containsKey(email) && !ACCOUNTS.containsKey(email), 100007, "Please sign up first");
            takeCode("signup:", email, req);
            JsonObject tokens = issueTokens(uid(create(email, PENDING.remove(email))));
            tokens.addProperty("newRegister", true);
            return tokens;
        });
        StubServer.route("GET", "/api/account/email/captcha", req -> {
            String email = email(req);
            Store.check(ACCOUNTS.containsKey(email), 100008, "This email is not registered");
            sendCode("reset:", email, req);
            return "";
        });
        StubServer.route("PUT", "/api/account/password/reset-by-captcha", req -> {
            String email = email(req);
            Store.check(ACCOUNTS.containsKey(email), 100008, "This email is not registered");
            checkPassword(req.arg("newPassword"));
            takeCode("reset:", email, req);
            ACCOUNTS.get(email).addProperty("password", req.arg("newPassword"));
            return "";
        });
        StubServer.route("GET", "/api/account/detail", req -> {
            JsonObject a = need(req.requireUser());
            return Store.obj("authorities", a.get("authorities"), "avatar", a.get("avatar"), "email", a.get("email"),
                    "id", a.get("obsUserId"), "k_id", a.get("obsKId"), "username", a.get("name"));
        });
        StubServer.route("PUT", "/api/account/update", req -> {
            JsonObject a = need(req.requireUser());
            String name = req.arg("username");
            String avatar = req.arg("avatar");
            Store.check(name != null || avatar != null, 400, "Nothing to update");
            Store.check(name == null || name.trim().length() >= 2 && name.trim().length() <= 20, 100009,
                    "The name needs 2-20 characters");
            if (name != null) {
                a.addProperty("name", name.trim());
            }
            if (avatar != null) {
                a.addProperty("avatar", avatar);
            }
            return "";
        });
    }

    @Override
    public void reset(JsonObject seed) {
        for (Map<String, String> map : List.of(ACCESS, REFRESH, CODES, SENT, PENDING, SOCIAL)) {
            map.clear();
        }
        ACCOUNTS.clear();
        for (JsonObject account : Store.seed(seed, "accounts")) {
            fill(account);
            ACCOUNTS.put(account.get("email").getAsString(), account);
        }
    }
}
