/*
 * One search hit of any kind, in a single flat shape. Read type first, because not every field
 * fits every kind of hit. The class is Serializable, so a hit can be passed on as one value.
 * SearchPoiAndLineModel, which groups the hits, is not.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 搜索结果的一项：type 1 线路，2 站点，3 地点(POI)
 */
public class PoisBean implements Serializable {
    private int type;
    private String name;
    private String lineNo;
    private String stationId;
    private String address;
    private double lat;
    private double lng;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getStationId() {
        return stationId;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
