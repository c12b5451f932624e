package com.belmedor.charge.model;

/**
 * 预约（新接口 /appapinew/reservation）
 */
public class ReservationNewModel {
    private String id;
    private String stationName;
    private String address;
    private String chargerName;
    private String branchName;
    private String bookTime;
    private ReservationStatusBean status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getChargerName() {
        return chargerName;
    }

    public void setChargerName(String chargerName) {
        this.chargerName = chargerName;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBookTime() {
        return bookTime;
    }

    public void setBookTime(String bookTime) {
        this.bookTime = bookTime;
    }

    public ReservationStatusBean getStatus() {
        return status;
    }

    public void setStatus(ReservationStatusBean status) {
        this.status = status;
    }
}
