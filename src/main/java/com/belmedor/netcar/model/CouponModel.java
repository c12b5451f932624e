/*
 * Carries one coupon; it is Serializable, so it can travel in an Intent or Bundle between screens.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;

/**
 * 优惠券：amount 抵扣金额（分），used 0 未使用 1 已使用；checked 只在选择优惠券列表里标记选中。
 */
public class CouponModel implements Serializable {
    private String id;
    private String name;
    private String description;
    /**
     * In fen, so 500 means 5.00 yuan.
     */
    private int amount;
    private String expirationTime;
    private int used;
    /**
     * A client-side flag with no server meaning; it stays false until setChecked is called.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public int getUsed() {
        return used;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
