/*
 * Serializable holder of one chartered-bus type with getters only. No constructor or setter fills
 * the fields, so they keep 0 or null unless set by reflection or deserialization.
 */
package com.belmedor.custom.model;

import java.io.Serializable;

/**
 * 包车车型（charteredBus!getCharteredBus.php 的一项）：face 为相对 url_base_dingzhi 的图片路径。
 */
public class CharteredCarModel implements Serializable {
    private int id;
    private String busname;//车型名称
    private String brand;//车牌/品牌
    private int buspc;//座位数
    private String face;//封面图

    public int getId() {
        return id;
    }

    public String getBusname() {
        return busname;
    }

    public String getBrand() {
        return brand;
    }

    public int getBuspc() {
        return buspc;
    }

    public String getFace() {
        return face;
    }
}
