package logging;

/**
 * The app's log settings: its tag and the lowest level logged.
 */
public final class LogConfig {
    public String tag;
    public int level;

    public LogConfig create(String tag) {
        this.tag = tag;
        return this;
    }
}
