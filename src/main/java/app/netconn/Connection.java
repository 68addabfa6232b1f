package app.netconn;

/**
 * A connection opened for one download URL.
 */
public interface Connection {
}
