package app.download.record;

import app.download.util.DownloadDao;

/**
 * The engine's record store slot; nothing in the app reads or writes through it.
 */
public interface RecordStore {

    final class Impl implements RecordStore, DownloadDao.TaskDaoApi {
    }
}
