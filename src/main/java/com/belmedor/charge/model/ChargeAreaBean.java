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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
