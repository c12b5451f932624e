/*
 * Read-only record of one chartered-bus order. It groups the chosen bus type, the company and its
 * contact, two pairs of start and end dates, extra needs, the add time and the order status.
 * Nothing in the class sets a field, so values arrive through reflection or deserialization and
 * otherwise stay 0 or null. Being Serializable, a whole order can be stored with
 * CacheUtils.put(key, Serializable) and read back with getAsObject.
 */
package com.belmedor.custom.model;

import java.io.Serializable;

/**
 * 包车订单（charteredBus!getGrouporderOrder.php 的一项，getGrouporderOrderInfo.php 的详情同此）。
 * status 0 未受理、1 已经受理、2 拒绝受理；addTime 形如 yyyy-MM-dd HH:mm:ss。
 */
public class CharteredCarOrderModel implements Serializable {
    /**
     * An int field left unfilled stays 0, which for status matches the first status code in the
     * class comment.
     */
    private int id;
    private int carTypeId;
    private String face;
    private String busName;
    private String brand;
    private int busPc;
    private String comName;
    private String linkMan;
    private String linkTel;
    private String startDate;
    private String endDate;
    private String realStart;
    private String realEnd;
    private String otherNeed;
    private String addTime;
    private int status;

    public int getId() {
        return id;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    public String getFace() {
        return face;
    }

    public String getBusName() {
        return busName;
    }

    public String getBrand() {
        return brand;
    }

    public int getBusPc() {
        return busPc;
    }

    public String getComName() {
        return comName;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getLinkTel() {
        return linkTel;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getRealStart() {
        return realStart;
    }

    public String getRealEnd() {
        return realEnd;
    }

    public String getOtherNeed() {
        return otherNeed;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getStatus() {
        return status;
    }
}
