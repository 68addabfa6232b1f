/*
 * Holds one shared set of download components, reached through Holder.INSTANCE, and builds each
 * one on first request. Each getter reads its volatile field and returns it when set. Otherwise it
 * creates the component inside a lock on the engine, checking the field again there so only one
 * instance is stored. The record database is published only after reconcileModels has walked the
 * stored download records: interrupted ones become paused, ones that cannot resume are dropped,
 * and kept ones get ids recomputed by the id generator, with each outcome reported to the
 * snapshot.
 */
package app.download;

import app.download.config.DownloadConfig;
import app.download.config.DownloadSettings;
import app.download.record.RecordStore;
import app.download.task.TaskQueue;
import app.download.task.RecordDatabase;
import app.download.util.DownloadDao;
import app.log.AppLog;
import app.netconn.HttpConnection;
import appcontext.AppContextHolder;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.DefaultIdGenerator;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

public final class DownloadEngine {
    public AppLog store;
    /**
     * These fields are volatile so that the unlocked first read in each getter sees a fully built
     * object once another thread has stored it.
     */
    public volatile HttpConnection.Marker connectionFactory;
    public volatile DownloadConfig config;
    public volatile RecordDatabase database;
    public volatile RecordStore.Impl recordStore;
    public volatile DefaultIdGenerator idGenerator;
    public DownloadSettings settings;


    public static final class Holder {

        /**
         * The JVM creates this once, when Holder is first used.
         */
        public static final DownloadEngine INSTANCE = new DownloadEngine();

    }

    public final HttpConnection createConnection(String url) throws IOException {
        // The field is read once into a local, so the fast path works on a single value.
        HttpConnection.Marker marker = connectionFactory;
        if (marker == null) {
            synchronized (this) {
                if (this.connectionFactory == null) {
                    this.connectionFactory = getConfig().holder == null ? new HttpConnection.Marker() : new HttpConnection.Marker();
                }
            }
            marker = this.connectionFactory;
        }
        // Dereferences the factory so that a null one fails here; each call then builds a new
        // HttpConnection for the url.
        marker.getClass();
        return new HttpConnection(url);
    }

    public final RecordDatabase getDatabase() {
        RecordDatabase database = this.database;
        if (database != null) {
            return database;
        }
        synchronized (this) {
            if (this.database == null) {
                // Creates config first if it does not exist yet.
                getConfig();
                RecordDatabase created = new RecordDatabase();
                // Runs once, inside the lock, so stored records are reconciled before any caller
                // gets the database: the field is only set after that.
                reconcileModels(created.snapshot());
                this.database = created;
            }
        }
        return this.database;
    }

    // Drops records that can no longer be used and re-assigns ids of the kept ones.
    public static void reconcileModels(TaskQueue.Snapshot snapshot) {
        Iterator<FileDownloadModel> iterator = snapshot.iterator();
        // Uses the shared engine's generator and creates it on first use.
        FileDownloadHelper.IdGenerator idGenerator = Holder.INSTANCE.getIdGenerator();
        try {
            while (iterator.hasNext()) {
                FileDownloadModel model = iterator.next();
                byte status = model.getStatus();
                // Starts as invalid, so a record whose target path is null is always dropped.
                boolean invalid = true;
                // Progress, connected and error, and pending with soFar above zero, are reset to
                // paused before the checks below.
                if (status == FileDownloadStatus.progress || model.getStatus() == FileDownloadStatus.connected || model.getStatus() == FileDownloadStatus.error || model.getStatus() == FileDownloadStatus.pending && model.getSoFar() > 0L) {
                    model.setStatus(FileDownloadStatus.paused);
                }
                String targetPath = model.getTargetFilePath();
                if (targetPath != null) {
                    File file = new File(targetPath);
                    // A resumable paused record has its target file renamed to its temp file, unless
                    // the temp file already exists.
                    if (model.getStatus() == FileDownloadStatus.paused && FileDownloadUtils.isBreakpointAvailable(model.getId(), model, model.getPath(), null)) {
                        File tempFile = new File(model.getTempFilePath());
                        if (!tempFile.exists() && file.exists()) {
                            // If the rename fails, the target file still exists, so the keep check
                            // below drops the record.
                            file.renameTo(tempFile);
                        }
                    }
                    // A record is kept only when it is not pending with soFar at most zero, is
                    // resumable, and has no target file.
                    if ((model.getStatus() != FileDownloadStatus.pending || model.getSoFar() > 0L) && FileDownloadUtils.isBreakpointAvailable(model.getId(), model) && !file.exists()) {
                        invalid = false;
                    }
                }
                // Example: a pending record with soFar 0 is not reset to paused and fails the
                // first keep test, so it is removed here and the snapshot is told through
                // onRemoved.
                if (invalid) {
                    iterator.remove();
                    snapshot.onRemoved();
                    continue;
                }
                int oldId = model.getId();
                String url = model.getUrl();
                String path = model.getPath();
                boolean isDirectory = model.isPathAsDirectory();
                // The id is recomputed from url, path and the directory flag. A record whose id
                // changes is reported with its old id, and every kept record then reaches onKept.
                int newId = idGenerator.generateId(url, path, isDirectory);
                if (newId != oldId) {
                    model.setId(newId);
                    snapshot.onIdChanged(oldId, model);
                }
                snapshot.onKept(model);
            }
        } finally {
            // Runs even when a record throws, so the converted mark is set and finish is called on
            // every exit.
            FileDownloadUtils.markConverted(AppContextHolder.context);
            snapshot.finish();
        }
    }

    /**
     * Other getters call this from inside their own lock on this. Java monitors are reentrant, so
     * that nesting does not block.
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

    public final FileDownloadHelper.IdGenerator getIdGenerator() {
        DefaultIdGenerator idGenerator = this.idGenerator;
        if (idGenerator != null) {
            return idGenerator;
        }
        synchronized (this) {
            if (this.idGenerator == null) {
                this.idGenerator = getConfig().holder == null ? new DefaultIdGenerator() : new DefaultIdGenerator();
            }
        }
        return this.idGenerator;
    }

    /**
     * Returns the record store through its DownloadDao.TaskDaoApi type, created lazily like the
     * other components.
     */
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
