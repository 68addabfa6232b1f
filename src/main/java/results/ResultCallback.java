/*
 * Only stores the file handed to onFileLoaded; kind, rule and catalog are held for whoever reads
 * it later. The file field stays null until that call, and a repeat call replaces it.
 */
package results;

import java.io.File;

import download.DownloadTask;
import model.Catalog;
import model.RuleManager;

/** Receives one rule's file, read against its catalog. */
public final class ResultCallback implements DownloadTask.Listener {
    public final int kind;
    public final RuleManager.Rule rule;
    public final Catalog catalog;
    public File file;

    public ResultCallback(int kind, RuleManager.Rule rule, Catalog catalog) {
        this.kind = kind;
        this.rule = rule;
        this.catalog = catalog;
    }

    @Override
    public void onFileLoaded(File file) {
        this.file = file;
    }
}
