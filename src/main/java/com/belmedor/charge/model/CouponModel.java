/*
 * Serializable read-only coupon with a code, display text, activity, expiry, amount and state.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 充电优惠券：ticketAmount 为分；ticketState 0 未使用，1 已使用，2 已失效
 */
public class CouponModel implements Serializable {
    private String ticketCode;
    private String displayContent;
    private String activityName;
    /**
     * The expiry is a string as received, so parse it before comparing dates.
     */
    private String expirationTime;
    /**
     * 500 means 5.00 yuan, so divide by 100 for display.
     */
    private long ticketAmount;
    private int ticketState;

    public String getTicketCode() {
        return ticketCode;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public long getTicketAmount() {
        return ticketAmount;
    }

    public int getTicketState() {
        return ticketState;
    }
}
