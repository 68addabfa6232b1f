package app.download.config;

/**
 * The download engine's settings. A null holder means every component is the default one.
 */
public final class DownloadConfig {
    public final Holder holder;

    public DownloadConfig() {
        this(null);
    }

    public DownloadConfig(Holder holder) {
        this.holder = holder;
    }

    /** The app's choices for the engine's components; it sets none, so the defaults are used. */
    public static final class Holder {
    }
}
