/*
 * Read-only unpaid-order check; biz tells the caller which business the pending order belongs to
 * when result is true.
 */
package com.belmedor.base.model;

/**
 * 未支付订单检查：result 为 true 表示有未支付订单，biz 为该订单的业务类型。
 */
public class NoPayOrderModel {
    private boolean result;
    private String biz;

    public boolean isResult() {
        return result;
    }

    public String getBiz() {
        return biz;
    }
}
