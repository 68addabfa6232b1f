/*
 * Plain user record with Lombok-generated accessors, plus a Builder whose public fields build
 * copies into a new entity. FollowStatus maps the server's integer codes back to constants, with
 * NONE as the fallback.
 */
package com.alvera.app.scaffold.common.user;

import lombok.Data;

/**
 * The signed-in user, or a user shown on a profile card.
 */
@Data
public class UserEntity {
    private String obsUserId;
    private String obsKId;
    private String name;
    private String avatar;
    private String email;
    private String profile;
    private FollowStatus followStatus;
    private UserType type;
    private Integer followersCount;
    private Integer followingsCount;
    private Integer postsCount;
    private Integer likesCount;
    /**
     * The Builder has no field for this, so a built entity leaves it null until the setter is
     * called.
     */
    private Long nextBilling;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fill the public fields directly, then call build; any field left unset stays null in the
     * entity.
     */
    public static final class Builder {
        public String obsUserId;
        public String obsKId;
        public String name;
        public String avatar;
        public String email;
        public String profile;
        public FollowStatus followStatus;
        public UserType type;
        public Integer followersCount;
        public Integer followingsCount;
        public Integer postsCount;
        public Integer likesCount;

        public UserEntity build() {
            UserEntity user = new UserEntity();
            user.obsUserId = obsUserId;
            user.obsKId = obsKId;
            user.name = name;
            user.avatar = avatar;
            user.email = email;
            user.profile = profile;
            user.followStatus = followStatus;
            user.type = type;
            user.followersCount = followersCount;
            user.followingsCount = followingsCount;
            user.postsCount = postsCount;
            user.likesCount = likesCount;
            return user;
        }
    }

    /** How the signed-in user relates to another: server codes 0 none, 1 following, 2 following each other. */
    public enum FollowStatus {
        NONE(0),
        FOLLOWING(1),
        FRIENDS(2);

        public final int code;

        FollowStatus(int code) {
            this.code = code;
        }

        /**
         * The null check comes first because status.code == code unboxes the Integer and would
         * throw on null. Example: of(2) gives FRIENDS, while of(7) and of(null) both fall through
         * to NONE.
         */
        public static FollowStatus of(Integer code) {
            for (FollowStatus status : values()) {
                if (code != null && status.code == code) {
                    return status;
                }
            }
            return NONE;
        }
    }

    /** Membership level; code is the server's authority number. */
    public enum UserType {
        BASIC(0),
        PLUS(1),
        PRO(2),
        TEAM(3);

        /**
         * No lookup from code to constant exists here, unlike FollowStatus.of.
         */
        public final int code;

        UserType(int code) {
            this.code = code;
        }
    }

    /** A profile text update of one user. */
    @Data
    public static class Profile {
        private String name;
        private String avatar;
        private String profile;
    }
}
