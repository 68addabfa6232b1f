package app.download.util;

/**
 * The component types the download engine hands out.
 */
public final class DownloadDao {
    private DownloadDao() {
    }

    public interface TaskDaoApi {
    }
}
