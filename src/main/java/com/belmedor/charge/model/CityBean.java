/*
 * Serializable city choice with an id, a name and a pinyin spelling.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 可选城市（/public/appapi/station/queryCityLocals），选中后缓存为 SELECTCITY
 */
public class CityBean implements Serializable {
    private String id;
    private String name;
    private String pinyin;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * SectionItemDecoration groups cities by the first letter of this value, so set it before
     * building the list. A null or empty value puts the city under "#".
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }
}
