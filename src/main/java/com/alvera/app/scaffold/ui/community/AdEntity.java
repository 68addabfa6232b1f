package com.alvera.app.scaffold.ui.community;

/**
 * An ad as the app stores it: the splash ad is kept in MMKV and read back through AdStore.
 */
public final class AdEntity {
    public String image;
    public String nicheId;
    public String link;
    public String id;
}
