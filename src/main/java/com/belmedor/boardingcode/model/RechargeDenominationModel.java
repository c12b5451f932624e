/*
 * Amount option built in code through its constructor; id is stored but has no getter, and price
 * stays a string.
 */
package com.belmedor.boardingcode.model;

/**
 * 充值面额：price 为元
 */
public class RechargeDenominationModel {
    private int id;
    private String price;

    public RechargeDenominationModel(int id, String price) {
        this.id = id;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
