package app.design.share;

/**
 * One of the user's designs as the design lists show it; selected marks it in a select mode.
 */
public final class DesignEntity {
    public final String imageUrl;
    public final String id;
    public final String name;
    public final int renderingCount;
    public final String sampleTag;
    public Boolean selected;

    public DesignEntity(String imageUrl, String id, String name, Integer renderingCount, String sampleTag, Boolean selected) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.name = name;
        this.renderingCount = renderingCount == null ? 0 : renderingCount;
        this.sampleTag = sampleTag;
        this.selected = selected;
    }
}
