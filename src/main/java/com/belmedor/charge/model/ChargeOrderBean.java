/*
 * Read-only order record from the older API. Every field is a string except the integer status.
 */
package com.belmedor.charge.model;

/**
 * 充电订单（旧接口）：price 为元，如 "12.50"；status 0 未支付，1 已支付，2 已退款，3 已失效
 */
public class ChargeOrderBean {
    private String id;
    private String stationName;
    private String length;
    private String insTime;
    /**
     * This is decimal text such as "12.50", so parse it as a decimal value rather than as a fen
     * count like ChargeOrderNewBean.price.
     */
    private String price;
    private int status;

    public String getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public String getLength() {
        return length;
    }

    public String getInsTime() {
        return insTime;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
