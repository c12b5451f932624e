package com.belmedor.charge.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电站（新接口 /public/appapi/station）：列表、地图与详情
 */
public class ChargeStationNewBean implements Serializable, Comparable<ChargeStationNewBean> {
    private String id;//场站 id
    private String stationName;
    private String address;
    private String localName;//所在区域名称
    private double lon;
    private double lat;
    private int stationStatue;//1 有空闲 2 满 其它 离线
    private double distance;//距离（km，由客户端计算）
    private int totalNumBranch;
    private int idleNumBranch;
    private int fastTotalNumBranch;
    private int fastIdleNumBranch;
    private int slowTotalNumBranch;
    private int slowIdleNumBranch;
    private float commentLevel;
    private int isCollect;//1 已收藏
    private List<String> picUrls;
    private List<StationTagBean> tags;
    private List<String> payTypes;
    private String startOpenTime;
    private String endOpenTime;
    private String serviceTel;
    private String currentDateQuantum;
    private String currentElectricityPrice;
    private String nextDateQuantum;
    private String nextElectricityPrice;
    private List<ChargePriceNewBean> electricityRates;
    private List<TermimalNewModel> stationBranchBeans;

    /**
     * 按距离升序
     */
    @Override
    public int compareTo(ChargeStationNewBean another) {
        return Double.compare(distance, another.distance);
    }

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

    public String getLocalName() {
        return localName;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public int getStationStatue() {
        return stationStatue;
    }

    public void setStationStatue(int stationStatue) {
        this.stationStatue = stationStatue;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getTotalNumBranch() {
        return totalNumBranch;
    }

    public void setTotalNumBranch(int totalNumBranch) {
        this.totalNumBranch = totalNumBranch;
    }

    public int getIdleNumBranch() {
        return idleNumBranch;
    }

    public void setIdleNumBranch(int idleNumBranch) {
        this.idleNumBranch = idleNumBranch;
    }

    public int getFastTotalNumBranch() {
        return fastTotalNumBranch;
    }

    public void setFastTotalNumBranch(int fastTotalNumBranch) {
        this.fastTotalNumBranch = fastTotalNumBranch;
    }

    public int getFastIdleNumBranch() {
        return fastIdleNumBranch;
    }

    public void setFastIdleNumBranch(int fastIdleNumBranch) {
        this.fastIdleNumBranch = fastIdleNumBranch;
    }

    public int getSlowTotalNumBranch() {
        return slowTotalNumBranch;
    }

    public void setSlowTotalNumBranch(int slowTotalNumBranch) {
        this.slowTotalNumBranch = slowTotalNumBranch;
    }

    public int getSlowIdleNumBranch() {
        return slowIdleNumBranch;
    }

    public void setSlowIdleNumBranch(int slowIdleNumBranch) {
        this.slowIdleNumBranch = slowIdleNumBranch;
    }

    public float getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(float commentLevel) {
        this.commentLevel = commentLevel;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public void setPicUrls(List<String> picUrls) {
        this.picUrls = picUrls;
    }

    public List<StationTagBean> getTags() {
        return tags;
    }

    public void setTags(List<StationTagBean> tags) {
        this.tags = tags;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public void setPayTypes(List<String> payTypes) {
        this.payTypes = payTypes;
    }

    public String getStartOpenTime() {
        return startOpenTime;
    }

    public void setStartOpenTime(String startOpenTime) {
        this.startOpenTime = startOpenTime;
    }

    public String getEndOpenTime() {
        return endOpenTime;
    }

    public void setEndOpenTime(String endOpenTime) {
        this.endOpenTime = endOpenTime;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getCurrentDateQuantum() {
        return currentDateQuantum;
    }

    public void setCurrentDateQuantum(String currentDateQuantum) {
        this.currentDateQuantum = currentDateQuantum;
    }

    public String getCurrentElectricityPrice() {
        return currentElectricityPrice;
    }

    public void setCurrentElectricityPrice(String currentElectricityPrice) {
        this.currentElectricityPrice = currentElectricityPrice;
    }

    public String getNextDateQuantum() {
        return nextDateQuantum;
    }

    public void setNextDateQuantum(String nextDateQuantum) {
        this.nextDateQuantum = nextDateQuantum;
    }

    public String getNextElectricityPrice() {
        return nextElectricityPrice;
    }

    public void setNextElectricityPrice(String nextElectricityPrice) {
        this.nextElectricityPrice = nextElectricityPrice;
    }

    public List<ChargePriceNewBean> getElectricityRates() {
        return electricityRates;
    }

    public void setElectricityRates(List<ChargePriceNewBean> electricityRates) {
        this.electricityRates = electricityRates;
    }

    public List<TermimalNewModel> getStationBranchBeans() {
        return stationBranchBeans;
    }

    public void setStationBranchBeans(List<TermimalNewModel> stationBranchBeans) {
        this.stationBranchBeans = stationBranchBeans;
    }
}
