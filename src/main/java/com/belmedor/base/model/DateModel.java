/*
 * One calendar day for date selection, holding the date string and a ticket count. The
 * single-argument constructor leaves count at 0, which the class comment reads as no tickets.
 */
package com.belmedor.base.model;

/**
 * 日历中的一天："yyyy-MM-dd" 日期和当天的余票数（-1 不可选，0 无票）。
 */
public class DateModel {
    private String validDate;
    private int count;

    public DateModel(String validDate) {
        this.validDate = validDate;
    }

    public DateModel(String validDate, int count) {
        this.validDate = validDate;
        this.count = count;
    }

    public String getValidDate() {
        return validDate;
    }

    public int getCount() {
        return count;
    }
}
