/*
 * Plain data holder for a line that is open for recruitment, with the same fields, types and
 * accessors as LineRecruitmentModel. The two classes share no base type, so a change to one has to
 * be repeated in the other to keep them matching.
 */
package com.belmedor.custom.model;

/**
 *  招募中 - model
 */

public class OpenLineModel {
    private int lineId;//线路id
    private int lineOpenId; //探班id
    private String startTime;// 发车时间
    /**
     * A double price is not exact for values such as 0.1, so totals and display need rounding.
     */
    private double price;//价格
    private String startAddress;//起点
    private String endAddress;//终点
    private String busNo;//车牌号
    /**
     * This total and busNum below are independent ints; no setter checks one against the other.
     */
    private int busPc;//座位总数
    private int busNum;//已订阅人数
    /**
     * Held as a String rather than a boolean, so checks must compare text, and an unset value
     * reads as null.
     */
    private String praised;//是否点过赞 false或者true
    /**
     * Int fields default to 0 when never set, so a missing like count reads as zero likes.
     */
    private int likeCount;//点赞数

    public int getLineId() {
        return lineId;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public int getLineOpenId() {
        return lineOpenId;
    }

    public void setLineOpenId(int lineOpenId) {
        this.lineOpenId = lineOpenId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getBusNo() {
        return busNo;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public int getBusPc() {
        return busPc;
    }

    public void setBusPc(int busPc) {
        this.busPc = busPc;
    }

    public int getBusNum() {
        return busNum;
    }

    public void setBusNum(int busNum) {
        this.busNum = busNum;
    }

    public String getPraised() {
        return praised;
    }

    public void setPraised(String praised) {
        this.praised = praised;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }
}
