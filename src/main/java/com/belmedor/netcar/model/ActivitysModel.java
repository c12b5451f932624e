/*
 * Carries the start and end station names of an activity route, readable only through getters.
 */
package com.belmedor.netcar.model;

/**
 * 活动线路的起终点。
 */
public class ActivitysModel {
    private String startStationName;
    private String endStationName;

    public String getStartStationName() {
        return startStationName;
    }

    public String getEndStationName() {
        return endStationName;
    }
}
