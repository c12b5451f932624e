/*
 * Holds one page of account records parsed from JSON, each a nested Record.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 账户流水列表的一页。
 */
public class RechargeModel {
    private List<Record> list;

    public List<Record> getList() {
        return list;
    }

    /**
     * 一条流水：amount 为金额（分），收入为正、支出为负；time 为 yyyy-MM-dd HH:mm:ss。
     */
    public static class Record {
        private String typeName;
        private String remark;
        /**
         * Amounts are long cents, so the sign gives the direction; e.g. -250 is an outlay of 2.50.
         */
        private long amount;
        private String time;

        public String getTypeName() {
            return typeName;
        }

        public String getRemark() {
            return remark;
        }

        public long getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
