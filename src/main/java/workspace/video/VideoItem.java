/*
 * Plain record for one video in the list, with final descriptive fields and a mutable checked flag
 * that starts false. The constructor takes title before videoUrl, which differs from the field
 * order.
 */
package workspace.video;

public final class VideoItem {
    public final String thumbnailUrl;
    public final String obsDesignId;
    public final String resolutionType;
    public final long timestamp;
    public final String title;
    public final String videoUrl;
    public boolean checked = false;

    public VideoItem(String thumbnailUrl, String title, String videoUrl, String obsDesignId, String resolutionType, long timestamp) {
        this.thumbnailUrl = thumbnailUrl;
        this.title = title;
        this.videoUrl = videoUrl;
        this.obsDesignId = obsDesignId;
        this.resolutionType = resolutionType;
        this.timestamp = timestamp;
    }
}
