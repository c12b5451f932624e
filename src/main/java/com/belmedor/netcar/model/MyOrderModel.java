/*
 * Carries one order's state, ticket counts and amount paid, together with its line.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 拼车/快线订单：status 1 待支付 3 已支付 4 部分退票 5 已退票 10 已退出；count 购票数，currentCount 未退的票数，payAmount 实付（分）。
 */
public class MyOrderModel implements Serializable {
    private String id;
    private String lineId;
    private int status;
    private int count;
    /**
     * After a partial refund it drops below count: three tickets with one refunded give count 3,
     * currentCount 2, status 4.
     */
    private int currentCount;
    private int refoundCount;
    /**
     * In fen, so 4500 means 45.00 yuan.
     */
    private int payAmount;
    private ResponseLineDetailsModel line;

    public String getId() {
        return id;
    }

    public String getLineId() {
        return lineId;
    }

    public int getStatus() {
        return status;
    }

    public int getCount() {
        return count;
    }

    public int getCurrentCount() {
        return currentCount;
    }

    public int getRefoundCount() {
        return refoundCount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public ResponseLineDetailsModel getLine() {
        return line;
    }
}
