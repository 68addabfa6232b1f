/*
 * A single coupon record: id, type, priority, description, usage count, an inValidTime flag and a
 * list of snapshot type codes.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class CouponData {
    private Long couponId;
    private Integer couponType;
    private String description;
    private Boolean inValidTime;
    private Integer priority;
    /**
     * A list of Integer codes that may be null or empty, and this class gives the codes no
     * meaning.
     */
    private List<Integer> snapshotTypeList;
    private Integer usageCount;

    public Long getCouponId() {
        return couponId;
    }

    public Integer getCouponType() {
        return couponType;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getInValidTime() {
        return inValidTime;
    }

    public Integer getPriority() {
        return priority;
    }

    public List<Integer> getSnapshotTypeList() {
        return snapshotTypeList;
    }

    public Integer getUsageCount() {
        return usageCount;
    }
}
