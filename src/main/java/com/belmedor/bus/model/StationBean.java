/*
 * Read-only station position. stationId is a String, as in PeripheralLineBean, so ids from the two
 * can be compared directly.
 */
package com.belmedor.bus.model;

/**
 * 同名站点中的一个(各方向、各位置的站台)
 */
public class StationBean {
    private String stationId;
    private String name;
    private double lat;
    private double lng;

    public String getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
