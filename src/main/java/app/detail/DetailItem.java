/*
 * Holds one detail entry: its pictures, a numeric type that picks the row icon, a title and an
 * optional boxed badge. Each picture carries a URL, tag text and a kind that decides the label
 * shown.
 */
package app.detail;

import java.util.List;

public final class DetailItem {
    public final List<Picture> pictures;
    public final int type;
    public final String title;
    public final Integer badge;

    public DetailItem(List<Picture> pictures, int type, String title, Integer badge) {
        this.pictures = pictures;
        this.type = type;
        this.title = title;
        this.badge = badge;
    }

    public static final class Picture {
        public final String url;
        public final String tag;
        public final int kind;

        public Picture(String url, String tag, int kind) {
            this.url = url;
            this.tag = tag;
            this.kind = kind;
        }
    }

}
