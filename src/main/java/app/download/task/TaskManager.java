package app.download.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The handles of the tasks running now, from their start to their end (retries included).
 */
public final class TaskManager {
    private final List<DownloadTask.Item> items = new ArrayList<>();

    public synchronized DownloadTask.Item[] getItems() {
        return items.toArray(new DownloadTask.Item[0]);
    }

    synchronized void add(DownloadTask.Item item) {
        items.add(item);
    }

    synchronized void remove(DownloadTask.Item item) {
        items.remove(item);
    }

    public static final class Holder {
        public static final TaskManager instance = new TaskManager();
    }
}
