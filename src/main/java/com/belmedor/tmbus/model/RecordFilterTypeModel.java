/*
 * Holds one filter option for the record list.
 */
package com.belmedor.tmbus.model;

/**
 * 账户流水类型（交易记录筛选项）：type 为查询用的类型值，name 为显示名称，checked 为选中状态。
 */
public class RecordFilterTypeModel {
    private String type;
    private String name;
    private boolean checked;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Only checked can change, so the filter list marks choices on the parsed objects themselves.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
