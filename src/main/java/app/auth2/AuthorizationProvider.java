package app.auth2;

/** A platform that can authorize this app (see AuthorizationChecker). */
public interface AuthorizationProvider {
}
