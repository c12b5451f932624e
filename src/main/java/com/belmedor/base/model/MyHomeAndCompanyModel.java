/*
 * Saved place entry read from JSON: a type code, display name and a CenterBean with its
 * coordinates. center stays null if the key is absent.
 */
package com.belmedor.base.model;

/**
 * 常用地址：type 1 家，2 公司。
 */
public class MyHomeAndCompanyModel {
    private int type;
    private String name;
    private CenterBean center;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public CenterBean getCenter() {
        return center;
    }
}
