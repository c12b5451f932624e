/*
 * Holds the dates still open for refund and, when there are none, the server's message saying why.
 */
package com.belmedor.netcar.model;

import java.util.List;

/**
 * 快线可退票的日期（/orders/tradedetail/validticket/{id}）："yyyy-MM-dd"；没有可退日期时 msg 说明原因。
 */
public class RefundDaysModel {
    private List<String> validDateList;
    private String msg;

    public List<String> getValidDateList() {
        return validDateList;
    }

    public String getMsg() {
        return msg;
    }
}
