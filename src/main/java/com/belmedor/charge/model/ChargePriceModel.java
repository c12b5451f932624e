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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
