/*
 * Holds one public, mutable AuthorizationCallback reference that callers set and read directly.
 */
package app.auth;

public final class AuthorizationHolder {

    public AuthorizationCallback callback;

}
