package app.download.task;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.util.Iterator;

import scheduler.AndroidScheduler;

/**
 * Downloads its tasks on the TaskScheduler's pool: one after another when serial, else side by side.
 */
public final class TaskQueue {
    private final TaskQueueListener listener;
    public boolean serial;
    public DownloadTask[] tasks;
    public int retryTimes;

    public TaskQueue(TaskQueueListener listener) {
        this.listener = listener;
    }

    public void start() {
        for (DownloadTask task : tasks) {
            task.handler.model.setStatus(FileDownloadStatus.pending);
            AndroidScheduler.mainThread().execute(listener::onPending);
        }
        TaskScheduler scheduler = TaskScheduler.Holder.instance;
        if (serial) {
            scheduler.launch(() -> {
                for (DownloadTask task : tasks) {
                    // A launcher shut down while this runs interrupts it: the rest of the queue is dropped.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    task.run(listener, retryTimes);
                }
            });
        } else {
            for (DownloadTask task : tasks) {
                scheduler.launch(() -> task.run(listener, retryTimes));
            }
        }
    }

    /** A pass over stored download records, telling the store what became of each. */
    public interface Snapshot {
        Iterator<FileDownloadModel> iterator();

        void onRemoved();

        void onIdChanged(int oldId, FileDownloadModel model);

        void onKept(FileDownloadModel model);

        void finish();
    }
}
