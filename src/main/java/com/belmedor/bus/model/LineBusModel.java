package com.belmedor.bus.model;

/**
 * 周边站点上经过的一条线路及其到站状态(status 同 StationLinesBean.LinesBean)
 */
public class LineBusModel {
    private String lineNo;
    private String name;
    private int isUpDown;
    private int labelNo;
    private String toStation;
    private int status;
    private String statusInfo;

    public String getLineNo() {
        return lineNo;
    }

    public String getName() {
        return name;
    }

    public int getIsUpDown() {
        return isUpDown;
    }

    public int getLabelNo() {
        return labelNo;
    }

    public String getToStation() {
        return toStation;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }
}
