/*
 * Area entry whose id and name are read-only while select can change. PopAreaAdapter reads that
 * flag and resets it.
 */
package com.belmedor.charge.model;

/**
 * 筛选条件中的区域
 */
public class ChargeAreaBean {
    private String id;
    private String name;
    private boolean select;//本地勾选状态

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
