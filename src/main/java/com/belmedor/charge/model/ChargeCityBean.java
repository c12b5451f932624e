package com.belmedor.charge.model;

import java.util.List;

/**
 * 筛选条件中的城市
 */
public class ChargeCityBean {
    private String id;
    private String name;
    private List<ChargeAreaBean> chlidLocation;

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

    public List<ChargeAreaBean> getChlidLocation() {
        return chlidLocation;
    }

    public void setChlidLocation(List<ChargeAreaBean> chlidLocation) {
        this.chlidLocation = chlidLocation;
    }
}
