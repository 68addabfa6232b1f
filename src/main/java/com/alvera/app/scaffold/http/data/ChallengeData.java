/*
 * Holds one challenge's fields, exposed only through getters, so they can be filled only by code
 * that sets private fields directly, such as reflection.
 */
package com.alvera.app.scaffold.http.data;

public class ChallengeData {
    private String banner;
    private Integer challengeId;
    private String challengeName;
    /**
     * Start and end times are boxed Longs, so either may be null and must be checked before
     * unboxing.
     */
    private Long endTime;
    private String fullChallengeName;
    private String maxReward;
    private String obsChallengeId;
    private Long startTime;

    public String getBanner() {
        return banner;
    }

    public Integer getChallengeId() {
        return challengeId;
    }

    public String getChallengeName() {
        return challengeName;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getFullChallengeName() {
        return fullChallengeName;
    }

    public String getMaxReward() {
        return maxReward;
    }

    public String getObsChallengeId() {
        return obsChallengeId;
    }

    public Long getStartTime() {
        return startTime;
    }
}
