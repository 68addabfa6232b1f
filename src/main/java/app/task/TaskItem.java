/*
 * Immutable snapshot of one task's progress counts and state, which the task adapter turns into
 * row text and status colour.
 */
package app.task;

public final class TaskItem {
    public final boolean failed;
    public final int failCount;
    public final int finishedCount;
    public final int totalCount;
    public final String taskId;
    public final String taskName;
    public final String resolution;

    /**
     * Parameters come in a different order from the fields: the counts precede resolution, and
     * failed comes last.
     */
    public TaskItem(String taskId, String taskName, int totalCount, int finishedCount, int failCount, String resolution, boolean failed) {
        this.taskId = taskId;
        this.taskName = taskName;
        this.totalCount = totalCount;
        this.finishedCount = finishedCount;
        this.failCount = failCount;
        this.resolution = resolution;
        this.failed = failed;
    }
}
