/*
 * Selectable prepaid amount option whose selection flag can be toggled.
 */
package com.belmedor.charge.model;

/**
 * 预付费充电的金额档位（分）及是否选中
 */
public class ChargeRuleBean {
    /**
     * This is set only by the constructor, so an option's amount never changes. For example, 5000
     * is 50.00 yuan.
     */
    private long price;
    /**
     * This is false until setChecked is called, so a new option starts unselected.
     */
    private boolean checked;

    public ChargeRuleBean(long price) {
        this.price = price;
    }

    public long getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
