/*
 * Serializable time band from the older price API. Start, end, price and fee are all strings, so
 * callers must parse them before comparing times or adding amounts.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 分时电价（旧接口）
 */
public class ChargePriceModel implements Serializable {
    private String startTime;
    private String endTime;
    private String price;
    private String fee;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPrice() {
        return price;
    }

    public String getFee() {
        return fee;
    }
}
