package app.download.task;

import com.liulishuo.filedownloader.model.FileDownloadModel;

/**
 * One download that a TaskQueue runs. Its handler is the handle TaskManager lists while it runs.
 */
public abstract class DownloadTask {
    public final Item handler = new Item(this);

    /** Stops the download at its next read, or before it starts. */
    public abstract void pause();

    /** Downloads on the calling thread, trying again up to retryTimes times after a failure. */
    abstract void run(TaskQueueListener listener, int retryTimes);

    public static final class Item {
        public final FileDownloadModel model = new FileDownloadModel();
        private final DownloadTask task;

        Item(DownloadTask task) {
            this.task = task;
        }

        public DownloadTask getTask() {
            return task;
        }
    }
}
