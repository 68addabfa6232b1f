/*
 * Holds what one video request needs in coupons: a total count, a request id, and a list of the
 * coupons spent with how many of each. The three values are set once in the constructor and only
 * read through getters. The nested builder carries the same three values as public fields and
 * prints them in toString.
 */
package com.alvera.app.scaffold.ui.render.process.render;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VideoCouponEntity {

    private int needTotalCoupon;

    private String videoRequestId;

    private List<CouponUsage> couponUsageList;

    public VideoCouponEntity(int needTotalCoupon, String videoRequestId, List<CouponUsage> couponUsageList) {
        this.needTotalCoupon = needTotalCoupon;
        this.videoRequestId = videoRequestId;
        this.couponUsageList = couponUsageList;
    }

    /**
     * Returns a new, empty builder: needTotalCoupon starts at 0, and videoRequestId and
     * couponUsageList start as null until a caller sets them.
     */
    public static VideoCouponEntityBuilder builder() {
        return new VideoCouponEntityBuilder();
    }

    public int getNeedTotalCoupon() {
        return needTotalCoupon;
    }

    public String getVideoRequestId() {
        return videoRequestId;
    }

    public List<CouponUsage> getCouponUsageList() {
        return couponUsageList;
    }

    /** One coupon paying for part of a video: its id and how many of it are spent. */
    public static final class CouponUsage {
        /**
         * Boxed Long, so a coupon id may be null, unlike the primitive usageCount.
         */
        public final Long couponId;
        public final int usageCount;

        public CouponUsage(Long couponId, int usageCount) {
            this.couponId = couponId;
            this.usageCount = usageCount;
        }
    }

    public static final class VideoCouponEntityBuilder {
        public int needTotalCoupon;
        public String videoRequestId;
        public List<CouponUsage> couponUsageList;

        @Override
        public final String toString() {
            // Prints all three builder fields in declaration order; the list is printed through
            // its own toString.
            return "VideoCouponEntity.VideoCouponEntityBuilder(needTotalCoupon=" + this.needTotalCoupon + ", videoRequestId=" + this.videoRequestId + ", couponUsageList=" + this.couponUsageList + ")";
        }
    }
}
