/*
 * Holds a user's profile summary: counts of designs, followers, followings and likes, follow
 * status, and nested user info. Getters only, so fields are filled by reflection or in-class code.
 */
package com.alvera.app.scaffold.http.data;

public class UserCard {
    private Integer designCount;

    private Integer followersCount;

    private Integer followingsCount;

    private Integer likeCount;

    /**
     * Raw Integer code; its values are not defined in this class.
     */
    private Integer userFollowerStatus;

    /**
     * May be null; getUserInfo returns it unchecked, so callers check before reading its fields.
     */
    private UserInfo userInfo;

    public Integer getDesignCount() {
        return this.designCount;
    }

    public Integer getFollowersCount() {
        return this.followersCount;
    }

    public Integer getFollowingsCount() {
        return this.followingsCount;
    }

    public Integer getLikeCount() {
        return this.likeCount;
    }

    public Integer getUserFollowerStatus() {
        return this.userFollowerStatus;
    }

    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    public static class UserInfo {
        /**
         * Authority is a raw Integer level code, possibly null.
         */
        private Integer authority;

        private String avatar;

        private String kid;

        private String name;

        private String personalProfile;

        public Integer getAuthority() {
            return this.authority;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public String getKid() {
            return this.kid;
        }

        public String getName() {
            return this.name;
        }

        public String getPersonalProfile() {
            return this.personalProfile;
        }
    }
}
