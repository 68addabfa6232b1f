/*
 * Holds one challenge row's display values as final fields set once by the constructor. Most of
 * them are display strings.
 */
package app.challenge.ui;

/**
 * One row of the challenge list.
 */
public final class Challenge {
    public final String id;
    public final String imageUrl;
    public final String period;
    public final String title;
    public final String contentCount;
    public final String description;
    public final String status;
    /** 0 not started, 1 running, 2 ended. */
    public final int state;

    /**
     * Three parameters are renamed on storing: obsChallengeId becomes id, poster becomes imageUrl,
     * and name becomes title.
     */
    public Challenge(String obsChallengeId, String poster, String period, String name, String contentCount,
            String description, String status, int state) {
        this.id = obsChallengeId;
        this.imageUrl = poster;
        this.period = period;
        this.title = name;
        this.contentCount = contentCount;
        this.description = description;
        this.status = status;
        this.state = state;
    }
}
