/*
 * Read-only monthly bill. Energy and count are strings, the total is a fen long, and the orders
 * are PayLogInfoBean entries.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 月度账单：电量、次数、总金额（分）和当月的支付记录
 */
public class MonthBillBean {
    private String totalValue;
    private String totalNumber;
    /**
     * 12000 means 120.00 yuan.
     */
    private long totalPrice;
    private List<PayLogInfoBean> payLogInfoList;

    public String getTotalValue() {
        return totalValue;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public List<PayLogInfoBean> getPayLogInfoList() {
        return payLogInfoList;
    }
}
