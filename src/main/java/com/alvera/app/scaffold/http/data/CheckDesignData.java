/*
 * Outcome of checking a design: a status, an error type and message, the design id, a video count,
 * and per-video coupon details in a nested list.
 */
package com.alvera.app.scaffold.http.data;

import java.util.List;

public class CheckDesignData {
    private List<CouponInfo> designVideoUseCouponInfoList;
    private String errorMsg;
    private Integer errorType;
    private String obsDesignId;
    /**
     * status, errorType and videoNum are boxed Integers that stay null when not filled, so
     * comparing them with numbers needs a null check first.
     */
    private Integer status;
    private Integer videoNum;

    public List<CouponInfo> getDesignVideoUseCouponInfoList() {
        return designVideoUseCouponInfoList;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Integer getErrorType() {
        return errorType;
    }

    public String getObsDesignId() {
        return obsDesignId;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getVideoNum() {
        return videoNum;
    }


    /**
     * Pairs one video request id with its render clip period time, a Double that may be null.
     */
    public static class CouponInfo {
        private Double renderClipPeriodTime;
        private String videoRequestId;

        public Double getRenderClipPeriodTime() {
            return renderClipPeriodTime;
        }

        public String getVideoRequestId() {
            return videoRequestId;
        }
    }
}
