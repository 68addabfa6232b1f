package app.auth2;

/**
 * Holds one AuthorizationCallback in a mutable field that starts as null.
 */
public final class AuthorizationHolder {

    public AuthorizationCallback callback;

}
