/*
 * Serializable connector record used on station detail, terminal detail, collect and reservation
 * screens. It carries identity, live status, power and voltage data, the start mode and price
 * bands. Only isCollect has a setter, so every other field keeps its populated value.
 * ChargeStationNewBean holds a list of these in stationBranchBeans.
 */
package com.belmedor.charge.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电终端（枪）：场站详情、终端详情、收藏与预约
 */
public class TermimalNewModel implements Serializable {
    private String id;//枪 id
    private String branchName;
    /**
     * This terminal number is a string, separate from the connector id above.
     */
    private String branchSno;//终端编号
    private String erCode;//二维码内容
    private String chargerId;
    private String stationName;
    private String parkingNo;
    private int branchStatus;//0 空闲 1 占用 2 插枪 7 故障 8 离线
    /**
     * Power is a string as received, so parse it before comparing.
     */
    private String bbPower;
    private int bmsPowerType;
    /**
     * These voltage limits are ints, and nothing here checks that the lower limit is at most the
     * upper.
     */
    private int voltageLowerLimits;
    private int voltageUpperLimits;
    private int chargerType;
    private int newNationalStandard;
    /**
     * This is an int flag whose values are not named in this class, like bmsPowerType and
     * chargerType.
     */
    private int isFastCharge;
    private int isCollect;
    private int startType;//1 预付费 2 后付费
    /**
     * The current and next price bands are text, with the same field names as the station-level
     * ones in ChargeStationNewBean.
     */
    private String currentDateQuantum;
    private String currentElectricityPrice;
    private String nextDateQuantum;
    private String nextElectricityPrice;
    /**
     * This is null if omitted, so check it before iterating.
     */
    private List<ChargePriceNewBean> electricityRates;

    public String getId() {
        return id;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBranchSno() {
        return branchSno;
    }

    public String getErCode() {
        return erCode;
    }

    public String getChargerId() {
        return chargerId;
    }

    public String getStationName() {
        return stationName;
    }

    public String getParkingNo() {
        return parkingNo;
    }

    public int getBranchStatus() {
        return branchStatus;
    }

    public String getBbPower() {
        return bbPower;
    }

    public int getBmsPowerType() {
        return bmsPowerType;
    }

    public int getVoltageLowerLimits() {
        return voltageLowerLimits;
    }

    public int getVoltageUpperLimits() {
        return voltageUpperLimits;
    }

    public int getChargerType() {
        return chargerType;
    }

    public int getNewNationalStandard() {
        return newNationalStandard;
    }

    public int getIsFastCharge() {
        return isFastCharge;
    }

    public int getIsCollect() {
        return isCollect;
    }

    /**
     * Changes only this object's flag, and the station's own isCollect is not touched.
     */
    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getStartType() {
        return startType;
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
}
