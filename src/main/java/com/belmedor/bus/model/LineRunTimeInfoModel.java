/*
 * Live snapshot of one line with no setters. It bundles the upcoming departures, bus positions and
 * road states, and an int flag for whether the line is in use.
 */
package com.belmedor.bus.model;

import java.util.List;

/**
 * 线路实时数据：最近三班、车辆位置、路况；isUse 1 表示已停运
 */
public class LineRunTimeInfoModel {
    private int isUse;
    private List<LineFlightModel> flightList;
    private List<StationBusModel> busList;
    private List<StationBusModel> allBusList;
    /**
     * One road state per stretch. Each entry carries its own labelNo, so entries are matched to
     * stations by that number, not by list index.
     */
    private List<LineRoadModel> roadList;

    public int getIsUse() {
        return isUse;
    }

    public List<LineFlightModel> getFlightList() {
        return flightList;
    }

    public List<StationBusModel> getBusList() {
        return busList;
    }

    public List<StationBusModel> getAllBusList() {
        return allBusList;
    }

    public List<LineRoadModel> getRoadList() {
        return roadList;
    }
}
