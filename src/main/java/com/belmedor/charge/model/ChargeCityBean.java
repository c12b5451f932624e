/*
 * City entry that carries its child areas. id has no getter, so only name and chlidLocation can be
 * read.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 筛选条件中的城市
 */
public class ChargeCityBean {
    private String id;
    private String name;
    private List<ChargeAreaBean> chlidLocation;

    public String getName() {
        return name;
    }

    public List<ChargeAreaBean> getChlidLocation() {
        return chlidLocation;
    }
}
