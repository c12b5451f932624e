/*
 * Read-only holder of one paid deposit amount in fen, filled by JSON deserialization.
 */
package com.belmedor.base.model;

/**
 * 用户已缴的保证金（分），大于 0 表示服务已开通。
 */
public class MarginDetailModel {
    private long amount;

    public long getAmount() {
        return amount;
    }
}
