package app.design;

/**
 * The design detail header: cover, name, area and style.
 */
public final class DesignInfo {
    public final String imageUrl;
    public final String title;
    public final String area;
    public final String style;

    public DesignInfo(String imageUrl, String title, String area, String style) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.area = area;
        this.style = style;
    }
}
