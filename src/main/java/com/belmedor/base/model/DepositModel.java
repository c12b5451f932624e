/*
 * Read-only pair of deposit amounts, both in fen, filled only by JSON deserialization.
 */
package com.belmedor.base.model;

/**
 * 服务的保证金设置（分）：certifiedAmount 需缴纳的保证金，lowestAmount 使用服务的最低余额。
 */
public class DepositModel {
    private long certifiedAmount;
    private long lowestAmount;

    public long getCertifiedAmount() {
        return certifiedAmount;
    }

    public long getLowestAmount() {
        return lowestAmount;
    }
}
