/*
 * Serializable charging mode: index picks the mode, name labels it and data holds the entered
 * value.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 充电方式：index 0 充满为止，1 按时长（分钟），2 按电量百分比，3 按金额（分），4 按电量（kwh）；data 为输入的值
 */
public class ChargeTypeBean implements Serializable {
    private int index;
    private String name;
    /**
     * The value is text for every mode, so 30 minutes and 5000 fen are both strings that must be
     * parsed before use.
     */
    private String data;

    public int getIndex() {
        return index;
    }

    /**
     * Changing index does not clear data, so a value entered for one mode stays until setData
     * replaces it.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
