/*
 * Holds one shift's name and its list of arrival times.
 */
package com.belmedor.netcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * 快线的一个班次：name 班次名，data 各站的到站时间。
 */
public class Flight implements Serializable {
    private String name;
    private List<String> data;

    public String getName() {
        return name;
    }

    public List<String> getData() {
        return data;
    }
}
