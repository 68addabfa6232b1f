package app.download.task;

import java.util.HashSet;
import java.util.Set;

/**
 * The side that fetches: it holds the downloads reading from the network now. Downloads run in this
 * process, so it counts as connected from its first fetch on.
 */
public final class DownloadServer {
    private final Set<DownloadTask> running = new HashSet<>();
    private boolean connected;

    public synchronized boolean isConnected() {
        return connected;
    }

    public synchronized void pauseAll() {
        for (DownloadTask task : running) {
            task.pause();
        }
    }

    synchronized void add(DownloadTask task) {
        connected = true;
        running.add(task);
    }

    synchronized void remove(DownloadTask task) {
        running.remove(task);
    }

    public static final class Holder {
        public static final DownloadServer instance = new DownloadServer();
    }
}
