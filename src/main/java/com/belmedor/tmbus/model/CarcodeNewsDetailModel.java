/*
 * Holds the detail of one ride code message as Gson fills it; it is read-only and Serializable so
 * it can be passed whole between screens.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;

/**
 * 乘车码消息详情（/message/{id}）：type 1 充值、2 消费；金额为元
 */
public class CarcodeNewsDetailModel implements Serializable {
    private int type;
    /**
     * Amounts are strings, so they are shown as the server formats them rather than computed on.
     */
    private String price;
    private String discount;
    private String time;
    private String tradeNo;
    private String payNo;
    private String state;

    public int getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount() {
        return discount;
    }

    public String getTime() {
        return time;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getState() {
        return state;
    }
}
