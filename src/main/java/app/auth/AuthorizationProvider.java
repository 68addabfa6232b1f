package app.auth;

/** A platform that can authorize this app (see AuthorizationChecker). */
public interface AuthorizationProvider {
}
