/*
 * One page of challenge results: result holds the items, and hasMore and totalCount describe
 * paging. Item repeats most ChallengeData fields but adds description, config, contentCount and
 * cover, and has no banner or numeric challengeId.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class ChallengeListData {
    /**
     * Boxed Boolean, so a missing value reads as null rather than false, and code paging on it
     * must handle null explicitly.
     */
    private Boolean hasMore;
    /**
     * May be null as well as empty, since nothing initialises it.
     */
    private List<Item> result;
    private Integer totalCount;

    public Boolean getHasMore() {
        return hasMore;
    }

    public List<Item> getResult() {
        return result;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    /**
     * Has only getters, so instances are populated by code that writes the private fields
     * directly.
     */
    public static class Item {
        private String challengeDescription;
        private String challengeName;
        private String config;
        private Integer contentCount;
        private String cover;
        private Long endTime;
        private String fullChallengeName;
        private String maxReward;
        private String obsChallengeId;
        private Long startTime;

        public String getChallengeDescription() {
            return challengeDescription;
        }

        public String getChallengeName() {
            return challengeName;
        }

        public String getConfig() {
            return config;
        }

        public Integer getContentCount() {
            return contentCount;
        }

        public String getCover() {
            return cover;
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
}
