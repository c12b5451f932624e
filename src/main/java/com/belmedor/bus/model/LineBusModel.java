/*
 * A line passing a stop, with getters only; isUpDown and labelNo are ints, and statusInfo carries
 * a text form alongside the numeric status.
 */
package com.belmedor.bus.model;

/**
 * 经过站点的一条线路及其到站状态：status 0 在站，1 进站，2 运营结束，3 即将到站，4 暂未发车，5 离站
 */
public class LineBusModel {
    private String lineNo;
    private String name;
    private int isUpDown;
    private int labelNo;
    private String toStation;
    /**
     * A plain int rather than an enum, so a code outside 0–5 still parses.
     */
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
