/*
 * Read-only record of one charging order shown as a message. Every field is a string as received,
 * so numeric values such as length, chargeValue and price must be parsed before any arithmetic.
 */
package com.belmedor.charge.model;

/**
 * 充电消息详情：一次充电的订单信息，price 为元
 */
public class ChargeNewsDetailModel {
    private String orderId;
    private String stationName;
    private String chargeName;
    private String branchName;
    private String length;
    private String chargeValue;
    private String insTime;
    /**
     * This is yuan text, unlike the long fen amount in ChargeOrderNewBean.
     */
    private String price;

    public String getOrderId() {
        return orderId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getChargeName() {
        return chargeName;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getLength() {
        return length;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    public String getInsTime() {
        return insTime;
    }

    public String getPrice() {
        return price;
    }
}
