package analytics;

/**
 * The analytics service's key.
 */
public final class ApiConfig {
    public final String key;

    public ApiConfig(String key) {
        this.key = key;
    }
}
