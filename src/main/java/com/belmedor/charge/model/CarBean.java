/*
 * Read-only car record that is Serializable, so it can be passed on as one value. defaul is an int
 * flag, not a boolean. life and productDate are kept as text, so using them as numbers or dates
 * needs parsing.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 用户的爱车（车型、车牌、生产日期、续航里程，defaul 为 1 表示默认车辆）
 */
public class CarBean implements Serializable {
    private String id;
    private String carType;
    private String carNo;
    private String productDate;
    private String life;
    private int defaul;

    public String getId() {
        return id;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getProductDate() {
        return productDate;
    }

    public String getLife() {
        return life;
    }

    public int getDefaul() {
        return defaul;
    }
}
