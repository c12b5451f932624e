/*
 * Serializable station record used for list, map and detail views, carrying location, branch
 * counts, prices and the station's terminals. Only distance and isCollect have setters; every
 * other field keeps its populated value. The natural order sorts by distance, nearest first, so
 * distance must be set on every station before sorting.
 */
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
    /**
     * These are the station-wide total and idle branch counts. The fast and slow pairs below hold
     * separate per-speed counts, and nothing here checks that they add up to these totals.
     */
    private int totalNumBranch;
    private int idleNumBranch;
    private int fastTotalNumBranch;
    private int fastIdleNumBranch;
    private int slowTotalNumBranch;
    private int slowIdleNumBranch;
    private float commentLevel;
    private int isCollect;//1 已收藏
    /**
     * These lists stay null when the source omits them, so check before iterating.
     */
    private List<String> picUrls;
    private List<StationTagBean> tags;
    private List<String> payTypes;
    private String startOpenTime;
    private String endOpenTime;
    private String serviceTel;
    /**
     * The current and next price bands are strings as received, and electricityRates holds the
     * full band list.
     */
    private String currentDateQuantum;
    private String currentElectricityPrice;
    private String nextDateQuantum;
    private String nextElectricityPrice;
    private List<ChargePriceNewBean> electricityRates;
    /**
     * These are the station's terminals, each a TermimalNewModel with its own status and prices.
     */
    private List<TermimalNewModel> stationBranchBeans;

    /**
     * 按距离升序
     */
    @Override
    public int compareTo(ChargeStationNewBean another) {
        // Double.compare returns a negative value when this station is nearer. With distances 0.8
        // and 2.5 it returns -1, so 0.8 sorts first. A station whose distance was never set keeps
        // 0.0 and sorts ahead of any positive distance, and NaN sorts last. Equal distances
        // compare as 0.
        return Double.compare(distance, another.distance);
    }

    public String getId() {
        return id;
    }

    public String getStationName() {
        return stationName;
    }

    public String getAddress() {
        return address;
    }

    public String getLocalName() {
        return localName;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public int getStationStatue() {
        return stationStatue;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Set this before sorting, since compareTo reads only this value.
     */
    public void setDistance(double distance) {
        this.distance = distance;
    }

    public int getTotalNumBranch() {
        return totalNumBranch;
    }

    public int getIdleNumBranch() {
        return idleNumBranch;
    }

    public int getFastTotalNumBranch() {
        return fastTotalNumBranch;
    }

    public int getFastIdleNumBranch() {
        return fastIdleNumBranch;
    }

    public int getSlowTotalNumBranch() {
        return slowTotalNumBranch;
    }

    public int getSlowIdleNumBranch() {
        return slowIdleNumBranch;
    }

    public float getCommentLevel() {
        return commentLevel;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Changes only this object's copy of the collect flag.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public List<String> getPicUrls() {
        return picUrls;
    }

    public List<StationTagBean> getTags() {
        return tags;
    }

    public List<String> getPayTypes() {
        return payTypes;
    }

    public String getStartOpenTime() {
        return startOpenTime;
    }

    public String getEndOpenTime() {
        return endOpenTime;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public String getCurrentDateQuantum() {
        return currentDateQuantum;
    }

    public String getCurrentElectricityPrice() {
        return currentElectricityPrice;
    }

    public String getNextDateQuantum() {
        return nextDateQuantum;
    }

    public String getNextElectricityPrice() {
        return nextElectricityPrice;
    }

    public List<ChargePriceNewBean> getElectricityRates() {
        return electricityRates;
    }

    public List<TermimalNewModel> getStationBranchBeans() {
        return stationBranchBeans;
    }
}
