package report;

import java.io.File;

/** A file entry written under a directory given as "dir/file". */
public final class Entry {
    public final String dir;
    public final String file;
    public final String path;

    public Entry(String spec) {
        File target = new File(spec);
        this.dir = target.getParent();
        this.file = target.getName();
        this.path = target.getPath();
    }

    @Override
    public String toString() {
        return path;
    }
}
