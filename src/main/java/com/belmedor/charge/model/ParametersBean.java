/*
 * Write-only holder with setters but no getters, so its values are read through the fields
 * themselves.
 */
package com.belmedor.charge.model;

/**
 * 启动充电时附带的抵扣：优惠券编号和使用的积分
 */
public class ParametersBean {
    private String couponsNo;
    /**
     * This stays 0 if setCodeValue is never called.
     */
    private int codeValue;

    public void setCouponsNo(String couponsNo) {
        this.couponsNo = couponsNo;
    }

    public void setCodeValue(int codeValue) {
        this.codeValue = codeValue;
    }
}
