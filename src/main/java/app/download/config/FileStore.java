package app.download.config;

import app.download.util.DownloadDao;

import com.liulishuo.filedownloader.services.DefaultIdGenerator;

/**
 * Gives each download its id: a hash of its URL and target path, so the same file from the same
 * URL always has the same id.
 */
public final class FileStore extends DefaultIdGenerator implements DownloadDao.FileStoreApi {
}
