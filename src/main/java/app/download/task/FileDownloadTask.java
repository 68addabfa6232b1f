/*
 * Runs one HTTP download for a TaskQueue. run lists the task's handle in TaskManager and loops
 * over attempts that call fetch, then posts the outcome to the listener on the main thread. fetch
 * is registered with DownloadServer while it connects and reads. The task's FileDownloadModel
 * holds the shared state: setTargetPath fills in its path and id, and fetch builds its temp and
 * target files from those paths. run and fetch move the model's status through started, connected,
 * progress, and then completed, paused or error.
 */
package app.download.task;

import app.download.DownloadEngine;
import app.netconn.HttpConnection;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

import scheduler.AndroidScheduler;

/**
 * Downloads one URL to a file: the body goes to "path.temp", which is renamed to the path once
 * whole, so the path never holds a part of the file.
 */
public final class FileDownloadTask extends DownloadTask {
    public final String url;
    public Object tag;
    /**
     * volatile because pause may be called on a thread other than the one running the read loop,
     * for example through DownloadServer.pauseAll.
     */
    private volatile boolean paused;

    public FileDownloadTask(String url) {
        this.url = url;
        handler.model.setUrl(url);
    }

    public void setTargetPath(String path) {
        handler.model.setPath(path, false);
        // The id is generated from both url and path, so it is set here after the path rather than
        // in the constructor.
        handler.model.setId(DownloadEngine.Holder.INSTANCE.getIdGenerator().generateId(url, path, false));
    }

    public String getPath() {
        return handler.model.getTargetFilePath();
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    void run(TaskQueueListener listener, int retryTimes) {
        Executor main = AndroidScheduler.mainThread();
        // The handle stays listed through all retries, and the finally removes it on every exit,
        // unchecked exceptions included.
        TaskManager.Holder.instance.add(handler);
        try {
            handler.model.setStatus(FileDownloadStatus.started);
            // Callbacks are posted, not called, so the listener runs on the main thread after the
            // status change made just before.
            main.execute(listener::onStarted);
            // attempt counts from 0, so retryTimes 2 allows three fetches: failures at attempts 0
            // and 1 set the retry status and loop, and a failure at attempt 2 reports the error.
            for (int attempt = 0; ; attempt++) {
                try {
                    // A pause set before this attempt skips the fetch. fetch returning false after
                    // a pause mid-read also ends as paused, not as an error.
                    if (!paused && fetch(listener)) {
                        main.execute(() -> listener.onCompleted(this));
                    } else {
                        handler.model.setStatus(FileDownloadStatus.paused);
                        main.execute(listener::onPaused);
                    }
                    return;
                } catch (IOException e) {
                    // Only IOException is retried; any other exception leaves run through the
                    // finally.
                    if (attempt >= retryTimes) {
                        handler.model.setStatus(FileDownloadStatus.error);
                        handler.model.setErrMsg(e.getMessage());
                        main.execute(() -> listener.onError(this, e));
                        return;
                    }
                    handler.model.setStatus(FileDownloadStatus.retry);
                }
            }
        } finally {
            TaskManager.Holder.instance.remove(handler);
        }
    }

    /**
     * Fetches the URL into the path on the calling thread, posting progress to the listener (if any)
     * on the main thread about every 1%. Returns false if paused before the end.
     */
    public boolean fetch(TaskQueueListener listener) throws IOException {
        FileDownloadModel model = handler.model;
        DownloadServer server = DownloadServer.Holder.instance;
        HttpConnection connection = DownloadEngine.Holder.INSTANCE.createConnection(url);
        // The task is registered before the response code is read, so pauseAll reaches it during
        // connection too.
        server.add(this);
        try {
            int code = connection.getResponseCode();
            // Only 200 counts as success, so a 206 or a 304 also becomes an IOException and is
            // retried.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // -1 when the server sends no length; the listener then gets -1 as the total.
            long total = connection.connection.getContentLengthLong();
            model.setTotal(total);
            model.setStatus(FileDownloadStatus.connected);
            File temp = new File(model.getTempFilePath());
            File parent = temp.getParentFile();
            // mkdirs' result is not checked; a directory that still cannot be made surfaces as
            // FileOutputStream's FileNotFoundException, an IOException.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long soFar = 0;
            long reported = 0;
            // The progress step is 1% of the length but at least one buffer: 2,000,000 bytes gives
            // 20,000, 500,000 gives 8192, and an unknown length of -1 gives 8192.
            long step = Math.max(total / 100, 8192);
            // FileOutputStream truncates the temp file, so each attempt writes it from the start.
            try (InputStream in = connection.connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The check follows a read, so that read's bytes are not written, and the
                    // partial temp file is left in place.
                    if (paused) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    soFar += read;
                    model.setSoFar(soFar);
                    model.setStatus(FileDownloadStatus.progress);
                    if (listener != null && soFar - reported >= step) {
                        reported = soFar;
                        // Sizes are narrowed to int for the listener, so they wrap past
                        // 2,147,483,647 bytes.
                        int done = (int) soFar;
                        AndroidScheduler.mainThread().execute(() -> listener.onProgress(this, done, (int) total));
                    }
                }
            }
            // With a known length, a body of any other size is an IOException and is retried; with
            // no length, any size is accepted.
            if (total >= 0 && soFar != total) {
                throw new IOException("got " + soFar + " of " + total + " bytes from " + url);
            }
            // renameTo reports failure by returning false, so it is turned into an IOException and
            // retried like a network error.
            if (!temp.renameTo(new File(model.getTargetFilePath()))) {
                throw new IOException("cannot move " + temp + " to " + model.getTargetFilePath());
            }
            model.setStatus(FileDownloadStatus.completed);
            return true;
        } finally {
            // The task is unregistered before the connection closes, on success and on failure
            // alike.
            server.remove(this);
            connection.close();
        }
    }
}
