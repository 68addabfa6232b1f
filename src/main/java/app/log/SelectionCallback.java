package app.log;

import app.download.task.DownloadTask;

/**
 * Hears how the downloads of a task queue go; called on the main thread.
 */
public interface SelectionCallback {
    void onPending();

    void onStarted();

    void onProgress(DownloadTask task, int soFar, int total);

    void onCompleted(DownloadTask task);

    void onError(DownloadTask task, Throwable error);

    void onPaused();
}
