/*
 * Serializable time band from the newer price API. It holds a band type, start and end times, and
 * total, electricity and service prices as strings.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 分时电价（新接口）
 */
public class ChargePriceNewBean implements Serializable {
    private int type;//0 尖 1 峰 2 平 3 谷
    private String startTime;
    private String endTime;
    /**
     * This is kept as received and is not computed here from electricPrice and servePrice, so
     * nothing checks the three strings against each other.
     */
    private String totalPrice;
    private String electricPrice;
    private String servePrice;
    /**
     * Any value other than 1 marks a band that is not current, including the default 0.
     */
    private int isCurrent;//1 当前时段

    public int getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getElectricPrice() {
        return electricPrice;
    }

    public String getServePrice() {
        return servePrice;
    }

    public int getIsCurrent() {
        return isCurrent;
    }
}
