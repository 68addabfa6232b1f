package files;

import java.io.File;

/** Told when a file has been fetched and is ready. */
public interface FileCallback {
    void onFileLoaded(File file);
}
