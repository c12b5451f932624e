/*
 * One stop on the schedule with getters only; time and count stay strings as received, so callers
 * parse them if needed.
 */
package com.belmedor.bus.model;

/**
 * 运行图上的一站：预计到达时间及距离(站数)
 */
public class BusScheduleModel {
    private String stationId;
    private String name;
    private String time;
    private String count;

    public String getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }
}
