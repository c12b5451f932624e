/*
 * Carries one fast line with its prices, shift list and end stations. It is Serializable, so it
 * can be handed between screens.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 快线线路（/public/fastlines/recommend、list、search 的一项）：价格以分计，flight 为逗号分隔的班次；
 * upStation/downStation 为按起终点匹配的上下车站（可为空）。
 */
public class LineBusModel implements Serializable {
    private String id;
    private String lineNo;
    /**
     * One string of shifts separated by commas; a value with two commas lists three shifts.
     */
    private String flight;
    /**
     * ticketPrice and discountPrice are both in fen, so 2000 and 1500 mean 20.00 and 15.00 yuan.
     */
    private int ticketPrice;
    private int discountPrice;
    private LineBusSiteModel startStation;
    private LineBusSiteModel endStation;
    /**
     * upStation and downStation may be null when no station matched, so check them before use.
     */
    private LineBusSiteModel upStation;
    private LineBusSiteModel downStation;

    public String getId() {
        return id;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getFlight() {
        return flight;
    }

    public int getTicketPrice() {
        return ticketPrice;
    }

    public int getDiscountPrice() {
        return discountPrice;
    }

    public LineBusSiteModel getStartStation() {
        return startStation;
    }

    public LineBusSiteModel getEndStation() {
        return endStation;
    }

    public LineBusSiteModel getUpStation() {
        return upStation;
    }

    public LineBusSiteModel getDownStation() {
        return downStation;
    }
}
