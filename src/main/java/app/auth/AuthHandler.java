package app.auth;

/** One of the TikTok apps the open SDK can hand a share or an authorization to. */
public interface AuthHandler {

    String getPackageName();
}
