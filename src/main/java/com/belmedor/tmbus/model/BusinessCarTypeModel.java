/*
 * Describes one charter vehicle model with its prices and carries the car count picked for it; it
 * is Serializable so it can travel inside an order between screens.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 包车车型：beginPrice 起步价（分），beginDistance 起步里程（米），overPrice 超出每公里价格（分），
 * carNum 选择（或订单中）的车辆数。
 */
public class BusinessCarTypeModel implements Serializable {
    private String modelName;
    private String modelSpec;
    private int peopleNum;
    private long beginPrice;
    private long beginDistance;
    private long overPrice;
    private String modelImage;
    private int carNum;

    public String getModelName() {
        return modelName;
    }

    public String getModelSpec() {
        return modelSpec;
    }

    public int getPeopleNum() {
        return peopleNum;
    }

    public long getBeginPrice() {
        return beginPrice;
    }

    public long getBeginDistance() {
        return beginDistance;
    }

    public long getOverPrice() {
        return overPrice;
    }

    public String getModelImage() {
        return modelImage;
    }

    public int getCarNum() {
        return carNum;
    }

    /**
     * carNum is the only settable field, so a selection screen can change the count on the same
     * object that was parsed.
     */
    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }
}
