/*
 * Carries one fast-line station. Only type and time have setters, so a page can mark the station's
 * role and its shift time on the client.
 */
package com.belmedor.netcar.model;

import com.belmedor.base.model.CenterBean;

import java.io.Serializable;

/**
 * 快线站点：type 1 上车站 2 下车站 0 途经（只在页面上标记），time 选中班次到站的时间。
 */
public class LineBusSiteModel implements Serializable {
    private String id;
    private String name;
    private CenterBean location;
    /**
     * Starts at 0, the pass-through value, until setType marks the station as a boarding or
     * alighting station.
     */
    private int type;
    /**
     * Set again whenever a different shift is chosen.
     */
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public CenterBean getLocation() {
        return location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
