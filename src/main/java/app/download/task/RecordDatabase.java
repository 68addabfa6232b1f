package app.download.task;

import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The engine's store of download records. It keeps them in memory only, so it starts empty in each
 * process, and a change made while passing over it needs no further write.
 */
public final class RecordDatabase implements TaskQueue.Snapshot {
    private final List<FileDownloadModel> records = new ArrayList<>();

    public TaskQueue.Snapshot snapshot() {
        return this;
    }

    @Override
    public Iterator<FileDownloadModel> iterator() {
        return records.iterator();
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void onIdChanged(int oldId, FileDownloadModel model) {
    }

    @Override
    public void onKept(FileDownloadModel model) {
    }

    @Override
    public void finish() {
    }
}
