/*
 * Configuration payload with a version code and a per-coupon video duration. Reading the duration
 * means going through video, durationPerCoupon and value, and any of these may be null.
 */
package com.alvera.app.scaffold.http.data;

public class ConfigData {
    private Version version;
    private Video video;

    public Version getVersion() {
        return version;
    }

    public Video getVideo() {
        return video;
    }


    public static class Video {
        private DurationPerCoupon durationPerCoupon;

        public DurationPerCoupon getDurationPerCoupon() {
            return durationPerCoupon;
        }
    }

    public static class Version {
        private Long versionCode;

        public Long getVersionCode() {
            return versionCode;
        }
    }

    public static class DurationPerCoupon {
        private String description;
        /**
         * Boxed Float, so absence reads as null and must be checked before unboxing. description
         * is a separate string.
         */
        private Float value;

        public String getDescription() {
            return description;
        }

        public Float getValue() {
            return value;
        }
    }
}
