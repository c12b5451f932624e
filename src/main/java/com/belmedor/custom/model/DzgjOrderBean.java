/*
 * Serializable, getter-only record of one custom-bus order. Every field except status is a String,
 * payMoney included, so the amount is kept as received and never computed on here.
 */
package com.belmedor.custom.model;

import java.io.Serializable;

/**
 * 定制公交订单（personalCenter!getOrderList.php 的一项）：status 0 未付款、1 已付款、2 申请退款、3 已退款、
 * 4 用户取消订单、5 支付超时；payMoney 为元（按原样显示）；corderNo 为支付/电子票用的订单号。
 */
public class DzgjOrderBean implements Serializable {
    /**
     * id and lineId are Strings here, while YKTLineModel holds lineId as an int, so matching an
     * order to a line needs a conversion.
     */
    private String id;
    private String lineId;
    private String corderNo;
    /**
     * Stays 0 when not filled, which the class comment's table reads as unpaid.
     */
    private int status;
    private String payMoney;
    private String startTime;
    private String startAddress;
    private String endAddress;
    private String busNum;
    private String busNo;
    private String driverName;
    private String driverPhone;

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
    }

    public String getCorderNo() {
        return corderNo;
    }

    public int getStatus() {
        return status;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getBusNum() {
        return busNum;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }
}
