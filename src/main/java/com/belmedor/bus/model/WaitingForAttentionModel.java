/*
 * Read-only record of one watched station on one direction of a line. isUpDown and labelNo follow
 * the same scheme as LineInfoModel and StationListBean, so they can find the station in loaded
 * line data. workTime is kept as text.
 */
package com.belmedor.bus.model;

/**
 * 本设备关注(我在等车)的站点
 */
public class WaitingForAttentionModel {
    private String id;
    private String lineNo;
    private String lineName;
    private int isUpDown;
    private int labelNo;
    private String stationName;
    private String toStation;
    private String workTime;

    public String getId() {
        return id;
    }

    public String getLineNo() {
        return lineNo;
    }

    public String getLineName() {
        return lineName;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public int getLabelNo() {
        return labelNo;
    }

    public String getStationName() {
        return stationName;
    }

    public String getToStation() {
        return toStation;
    }

    public String getWorkTime() {
        return workTime;
    }
}
