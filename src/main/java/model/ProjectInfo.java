package model;

/**
 * Title, cover and description of a post, with the two values of its info line.
 */
public final class ProjectInfo {
    public final String title;
    public final String coverUrl;
    public final String description;
    public final String primaryInfo;
    public final String secondaryInfo;
    public final Integer viewCount;

    public ProjectInfo(String title, String coverUrl, String description, String primaryInfo,
                       String secondaryInfo, Integer viewCount) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.description = description;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.viewCount = viewCount;
    }
}
