/*
 * One vehicle's schedule with getters only; velocity stays a string, and stationList is null if
 * the reply never filled it.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 一辆车的运行图：status 1 有数据，车辆编号、实时速度及沿途站点
 */
public class BusScheduleMainModel {
    private int status;
    private String busNo;
    private String velocity;
    private List<BusScheduleModel> stationList;

    public int getStatus() {
        return status;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getVelocity() {
        return velocity;
    }

    public List<BusScheduleModel> getStationList() {
        return stationList;
    }
}
