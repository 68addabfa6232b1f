package app.download2;

import app.download.config.DownloadConfig;
import app.download.config.DownloadSettings;
import app.download.config.FileStore;
import app.download.record.RecordStore;
import app.download.task.TaskQueue;
import app.download.task.TaskRunner;
import app.download.util.DownloadDao;
import app.log.AppLog;
import app.netconn.HttpConnection;
import appcontext.AppContextHolder;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * Process-wide holder of download components. Each is created lazily under the lock on this, using
 * the config from getConfig.
 */
public final class DownloadEngine {
    public AppLog store;
    public volatile HttpConnection.Marker connectionFactory;
    public volatile DownloadConfig config;
    public volatile TaskRunner taskRunner;
    public volatile RecordStore.Impl recordStore;
    public volatile FileStore fileStore;
    public DownloadSettings settings;


    public static final class Holder {

        /**
         * Created on first access to Holder.
         */
        public static final DownloadEngine INSTANCE = new DownloadEngine();

    }

    public final HttpConnection createConnection(String url) throws IOException {
        HttpConnection.Marker marker = connectionFactory;
        if (marker == null) {
            synchronized (this) {
                if (this.connectionFactory == null) {
                    this.connectionFactory = getConfig().holder == null ? new HttpConnection.Marker() : new HttpConnection.Marker();
                }
            }
            marker = this.connectionFactory;
        }
        marker.getClass();
        return new HttpConnection(url);
    }

    public final TaskRunner getTaskRunner() {
        TaskRunner taskRunner = this.taskRunner;
        if (taskRunner != null) {
            return taskRunner;
        }
        synchronized (this) {
            if (this.taskRunner == null) {
                DownloadConfig.Holder holder= getConfig().holder;
                TaskRunner runner = new TaskRunner();
                // Runs once, inside the lock, so stored records are reconciled before any caller
                // gets the runner: the field is only set after that.
                reconcileModels(runner.snapshot());
                this.taskRunner = runner;
            }
        }
        return this.taskRunner;
    }

    // Drops records that can no longer be used and re-assigns ids of the kept ones.
    public static void reconcileModels(TaskQueue.Snapshot snapshot) {
        Iterator<FileDownloadModel> iterator = snapshot.iterator();
        DownloadDao.FileStoreApi idGenerator = Holder.INSTANCE.getFileStore();
        System.currentTimeMillis();
        try {
            while (iterator.hasNext()) {
                FileDownloadModel model = iterator.next();
                byte status = model.getStatus();
                // Starts as invalid, so a record whose target path is null is always dropped.
                boolean invalid = true;
                // Statuses 3, 2 and -1, and status 1 with soFar above zero, are reset to -2 before
                // the checks below.
                if (status == 3 || model.getStatus() == 2 || model.getStatus() == -1 || model.getStatus() == 1 && model.getSoFar() > 0L) {
                    model.setStatus((byte) -2);
                }
                String targetPath = model.getTargetFilePath();
                if (targetPath != null) {
                    File file = new File(targetPath);
                    // A resumable -2 record has its target file renamed to its temp file, unless the
                    // temp file already exists.
                    if (model.getStatus() == -2 && FileDownloadUtils.isBreakpointAvailable(model.getId(), model, model.getPath(), null)) {
                        File tempFile = new File(model.getTempFilePath());
                        if (!tempFile.exists() && file.exists()) {
                            file.renameTo(tempFile);
                        }
                    }
                    // A record is kept only when it is not status 1 with soFar at most zero, is
                    // resumable, and has no target file.
                    if ((model.getStatus() != 1 || model.getSoFar() > 0L) && FileDownloadUtils.isBreakpointAvailable(model.getId(), model) && !file.exists()) {
                        invalid = false;
                    }
                }
                if (invalid) {
                    iterator.remove();
                    snapshot.onRemoved();
                    continue;
                }
                int oldId = model.getId();
                String url = model.getUrl();
                String path = model.getPath();
                boolean isDirectory = model.isPathAsDirectory();
                // Ids are recomputed from url, path and the directory flag, and a change is
                // reported with the old id before onKept.
                int newId = ((FileStore) idGenerator).generateId(url, path, isDirectory);
                if (newId != oldId) {
                    model.setId(newId);
                    snapshot.onIdChanged(oldId, model);
                }
                snapshot.onKept(model);
            }
        } finally {
            // Runs even if iteration throws, so the snapshot is always finished.
            FileDownloadUtils.markConverted(AppContextHolder.context);
            snapshot.finish();
        }
    }

    /**
     * The other getters call this while holding the same monitor, and the lock is reentrant, so
     * this does not deadlock.
     */
    public final DownloadConfig getConfig() {
        DownloadConfig downloadConfig = this.config;
        if (downloadConfig != null) {
            return downloadConfig;
        }
        synchronized (this) {
            if (this.config == null) {
                this.config = new DownloadConfig();
            }
        }
        return this.config;
    }

    public final DownloadDao.FileStoreApi getFileStore() {
        FileStore fileStore = this.fileStore;
        if (fileStore != null) {
            return fileStore;
        }
        synchronized (this) {
            if (this.fileStore == null) {
                this.fileStore = getConfig().holder == null ? new FileStore() : new FileStore();
            }
        }
        return this.fileStore;
    }

    public final DownloadDao.TaskDaoApi getTaskDao() {
        RecordStore.Impl impl = this.recordStore;
        if (impl != null) {
            return impl;
        }
        synchronized (this) {
            if (this.recordStore == null) {
                this.recordStore = getConfig().holder == null ? new RecordStore.Impl() : new RecordStore.Impl();
            }
        }
        return this.recordStore;
    }
}
