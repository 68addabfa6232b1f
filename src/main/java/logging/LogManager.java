/*
 * Holds the shared LogConfig in one static mutable field; the private constructor blocks
 * instances.
 */
package logging;

public final class LogManager {
    public static LogConfig config;

    private LogManager() {
    }
}
