/*
 * Holds the single-ticket price and the dates on which tickets can be bought.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.DateModel;

import java.util.List;

/**
 * 快线购票信息（/public/fastlines/ticketInfo）：discountPrice 单张票价（分），validTicketList 可购票日期及当天余票。
 */
public class LineBusBuyingDetailModel {
    /**
     * In fen, so 1500 means 15.00 yuan per ticket.
     */
    private int discountPrice;
    private List<DateModel> validTicketList;

    public int getDiscountPrice() {
        return discountPrice;
    }

    public List<DateModel> getValidTicketList() {
        return validTicketList;
    }
}
