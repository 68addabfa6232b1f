package app.download.config;

/**
 * Settings slot of the download engine; nothing in the app reads or sets it.
 */
public final class DownloadSettings {
}
