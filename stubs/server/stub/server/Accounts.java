/*
 * Accounts and sessions of the backend stand-in (StubServer): passwords are checked, tokens are
 * issued at log-in and refreshed with the refresh token.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class Accounts implements StubServer.Module {
    /** Accounts by email, each with password, obsUserId, obsKId, name, avatar. */
    static final Map<String, JsonObject> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> ACCESS = new HashMap<>();
    private static final Map<String, String> REFRESH = new HashMap<>();

    static String userOfToken(String accessToken) {
        synchronized (StubServer.class) {
            return accessToken == null ? null : ACCESS.get(accessToken);
        }
    }

    /** Signs the user in as the app would and returns {access_token, refresh_token}. */
    public static JsonObject issueTokens(String obsUserId) {
        synchronized (StubServer.class) {
            String access = UUID.randomUUID().toString();
            String refresh = UUID.randomUUID().toString();
            ACCESS.put(access, obsUserId);
            REFRESH.put(refresh, obsUserId);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("access_token", access);
            tokens.addProperty("refresh_token", refresh);
            tokens.addProperty("token_type", "bearer");
            tokens.addProperty("expires_in", 7200);
            return tokens;
        }
    }

    /** The account with this obsUserId, or null. */
    public static JsonObject account(String obsUserId) {
        for (JsonObject account : ACCOUNTS.values()) {
            if (account.get("obsUserId").getAsString().equals(obsUserId)) {
                return account;
            }
        }
        return null;
    }

    @Override
    public void register() {
        StubServer.route("POST", "/api/account/oauth/token", req -> {
            JsonObject body = req.jsonObject();
            String email = body.has("username") ? body.get("username").getAsString() : req.param("username");
            String password = body.has("password") ? body.get("password").getAsString() : req.param("password");
            JsonObject account = email == null ? null : ACCOUNTS.get(email);
            if (account == null || !account.get("password").getAsString().equals(password)) {
                throw new StubServer.Fail(100001, "Incorrect email or password");
            }
            return issueTokens(account.get("obsUserId").getAsString());
        });
        StubServer.route("POST", "/api/account/oauth/tokenupdate", req -> {
            JsonElement token = req.jsonObject().get("refreshToken");
            String user = token == null ? null : REFRESH.get(token.getAsString());
            if (user == null) {
                throw new StubServer.Fail(401, "Please log in again");
            }
            JsonObject tokens = issueTokens(user);
            tokens.addProperty("refresh_token", token.getAsString());
            return tokens;
        });
    }

    @Override
    public void reset(JsonObject seed) {
        ACCOUNTS.clear();
        ACCESS.clear();
        REFRESH.clear();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            JsonObject copy = account.getAsJsonObject().deepCopy();
            ACCOUNTS.put(copy.get("email").getAsString(), copy);
        }
    }
}
