/*
 * Holds one customer service phone entry, a display name and a number, parsed from JSON.
 */
package com.belmedor.tmbus.model;

/**
 * 客服电话（/public/phone/list 的一项）
 */
public class PhoneModel {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
