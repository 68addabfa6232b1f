/*
 * Holds one subscription's plan id, status code, expiry and next billing time, exposed through
 * getters only.
 */
package com.alvera.app.scaffold.http.data;

public class UserSubscriptionData {
    private Long expiredTime;

    private Long nextBillTime;

    private String planId;

    /**
     * Raw Integer code, null when unset.
     */
    private Integer status;

    public Long getExpiredTime() {
        return this.expiredTime;
    }

    public Long getNextBillTime() {
        return this.nextBillTime;
    }

    public String getPlanId() {
        return this.planId;
    }

    public Integer getStatus() {
        return this.status;
    }
}
