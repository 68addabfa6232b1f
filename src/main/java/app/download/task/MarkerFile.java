package app.download.task;

import java.io.File;

import appcontext.AppContextHolder;

/**
 * The file left when all downloads are paused before the download server has fetched anything.
 */
public final class MarkerFile {
    private MarkerFile() {
    }

    public static File getFile() {
        return new File(AppContextHolder.context.getCacheDir(), "download/pause_all.marker");
    }
}
