package download;

import app.download.task.FileDownloadTask;
import app.log.AppLog;

import java.io.File;
import java.io.IOException;

import schedulers.Schedulers;

/**
 * Downloads one URL to a file on a background thread and hands the file to the listener there once
 * it is whole. A failed or paused download is logged or dropped, and the listener is not called.
 */
public final class DownloadTask {
    private final String url;
    private final File file;
    private final Listener listener;

    public DownloadTask(String url, File file, Listener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    public void execute() {
        Schedulers.io().execute(() -> {
            FileDownloadTask task = new FileDownloadTask(url);
            task.setTargetPath(file.getPath());
            try {
                // false when a pause-all stopped it: the file is not whole.
                if (task.fetch(null)) {
                    listener.onFileLoaded(file);
                }
            } catch (IOException e) {
                AppLog.log(6, DownloadTask.class, null, "download failed: " + url, e);
            }
        });
    }

    public interface Listener {
        void onFileLoaded(File file);
    }
}
