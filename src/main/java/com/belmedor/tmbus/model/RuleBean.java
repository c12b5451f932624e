/*
 * Holds one recharge option as parsed from JSON, together with a selection flag for the screen.
 */
package com.belmedor.tmbus.model;

/**
 * 充值规则：price 为充值金额（分）；自定义金额规则的 price 为最低充值金额。checked 为界面选中状态。
 */
public class RuleBean {
    private String id;
    private long price;
    private boolean checked;

    public String getId() {
        return id;
    }

    public long getPrice() {
        return price;
    }

    /**
     * price and checked are settable, so a screen can change them on the parsed object.
     */
    public void setPrice(long price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
