/*
 * Read-only record shared by point-history entries and the conversion rule. History uses type,
 * value, date and note; the rule uses factor.
 */
package com.belmedor.charge.model;

/**
 * 积分记录（integralType 0 消费，1 兑换，2 活动）和积分兑换规则（factor 为每积分抵扣的元数）
 */
public class IntegralBean {
    private int integralType;
    private String integralValue;
    private String creatDate;
    /**
     * With a factor of 0.01, spending 100 points takes 1.00 yuan off.
     */
    private double factor;
    private String note;

    public int getIntegralType() {
        return integralType;
    }

    public String getIntegralValue() {
        return integralValue;
    }

    public String getCreatDate() {
        return creatDate;
    }

    public double getFactor() {
        return factor;
    }

    public String getNote() {
        return note;
    }
}
