package app.download.task;

/**
 * Hears how the downloads of a task queue go; called on the main thread.
 */
public interface TaskQueueListener {
    void onPending();

    void onStarted();

    void onProgress(DownloadTask task, int soFar, int total);

    void onCompleted(DownloadTask task);

    void onError(DownloadTask task, Throwable error);

    void onPaused();
}
