/*
 * Read-only nearby-station record with position, distance and the lines that pass it. stationId is
 * a String here, while StationListBean's stationId is an int, so matching the two needs a
 * conversion.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 周边站点：距当前位置的距离(米)及经过的线路
 */
public class PeripheralLineBean {
    private String stationId;
    private String name;
    private double lat;
    private double lng;
    private double distance;
    private List<LineBusModel> lines;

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

    public double getDistance() {
        return distance;
    }

    public List<LineBusModel> getLines() {
        return lines;
    }
}
