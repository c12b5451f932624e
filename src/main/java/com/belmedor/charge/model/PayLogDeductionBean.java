/*
 * Read-only deduction entry with a type, a status and an amount.
 */
package com.belmedor.charge.model;

/**
 * 订单的抵扣记录：dkType 8 优惠券，9 积分，1-3 其他方式；dkStatus 1 已使用；dkPrice 为分
 */
public class PayLogDeductionBean {
    private int dkType;
    private int dkStatus;
    /**
     * 300 means 3.00 yuan.
     */
    private long dkPrice;

    public int getDkType() {
        return dkType;
    }

    public int getDkStatus() {
        return dkStatus;
    }

    public long getDkPrice() {
        return dkPrice;
    }
}
