/*
 * Holds the two record totals as long cents, parsed from JSON and read-only.
 */
package com.belmedor.tmbus.model;

/**
 * 账户流水统计：out 支出合计，in 收入合计（分）。
 */
public class RecordAmountInfoModel {
    private long out;
    private long in;

    public long getOut() {
        return out;
    }

    public long getIn() {
        return in;
    }
}
