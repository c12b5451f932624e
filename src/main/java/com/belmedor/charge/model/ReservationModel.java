/*
 * Read-only reservation from the older API. ReservationNewModel extends it, so any field added
 * here also appears in the newer model.
 */
package com.belmedor.charge.model;

/**
 * 预约（旧接口 /appapi/reservation）
 */
public class ReservationModel {
    private String id;
    private String stationName;
    private String address;
    private String branchName;
    private String bookTime;
    /**
     * This nested object stays null if not populated, so check it before calling getName.
     */
    private ReservationStatusBean status;

    public String getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public String getAddress() {
        return address;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBookTime() {
        return bookTime;
    }

    public ReservationStatusBean getStatus() {
        return status;
    }
}
