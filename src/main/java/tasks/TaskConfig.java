package tasks;

/**
 * Settings of background tasks.
 */
public final class TaskConfig {
    public static final TaskConfig defaultConfig = new TaskConfig();

    private TaskConfig() {
    }
}
