/*
 * Read-only order summary with a fen price and an integer status.
 */
package com.belmedor.charge.model;

/**
 * 充电订单：price 为分；status 0 未支付，1 已支付，2 已退款，3 已失效
 */
public class ChargeOrderNewBean {
    private String id;
    private String insTime;
    /**
     * 1250 here means 12.50 yuan, so divide by 100 for display.
     */
    private long price;
    private int status;

    public String getId() {
        return id;
    }

    public String getInsTime() {
        return insTime;
    }

    public long getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
