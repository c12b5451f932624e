/*
 * One bus on a line. It is Serializable so it can travel inside LineInfoModel's station bus lists.
 * Its labelNo links it to the station with the same labelNo.
 */
package com.belmedor.bus.model;

import java.io.Serializable;

/**
 * 线路上的一辆车：所在站序 labelNo，onStation 1 在站、2 已出发
 */
public class StationBusModel implements Serializable {
    private int labelNo;
    private int onStation;
    private String busNo;
    private String busNoChar;
    /**
     * Bare int, like LineFlightModel.comfortIndex; this class fixes no scale for it.
     */
    private int comfortIndex;
    private double lat;
    private double lng;

    public int getLabelNo() {
        return labelNo;
    }

    public int getOnStation() {
        return onStation;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getBusNoChar() {
        return busNoChar;
    }

    public int getComfortIndex() {
        return comfortIndex;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
