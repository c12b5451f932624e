/*
 * Read-only order line with a station, total, time and status.
 */
package com.belmedor.charge.model;

/**
 * 月度账单里的一笔充电订单：totalPrice 为分
 */
public class PayLogInfoBean {
    private String stationName;
    private long totalPrice;
    private String insTime;
    /**
     * This is an int code whose values are not named in this class.
     */
    private int status;

    public String getStationName() {
        return stationName;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public String getInsTime() {
        return insTime;
    }

    public int getStatus() {
        return status;
    }
}
