package file;

import resource.FileFetcherBase;

import java.io.File;

/**
 * Adds nothing to FileFetcherBase beyond a concrete type.
 */
public final class FileFetcher extends FileFetcherBase {

    public FileFetcher(File file) {
        super(file);
    }
}
