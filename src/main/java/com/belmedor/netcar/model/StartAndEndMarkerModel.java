/*
 * Holds one route endpoint marker and is filled through setters; DrivingRouteOverlay shows
 * stationName on the marker for any type other than 0, and a blank name for type 0.
 */
package com.belmedor.netcar.model;

import com.amap.api.maps.model.LatLng;

/**
 * 路线起终点标记：type 0 拼车（起点/终点标签），1 快线（带站名）。
 */
public class StartAndEndMarkerModel {
    private int type;
    private String stationName;
    private LatLng latlng;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public LatLng getLatlng() {
        return latlng;
    }

    public void setLatlng(LatLng latlng) {
        this.latlng = latlng;
    }
}
