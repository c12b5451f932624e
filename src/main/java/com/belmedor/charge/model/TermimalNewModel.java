package com.belmedor.charge.model;

import java.io.Serializable;
import java.util.List;

/**
 * 充电终端（枪）：场站详情、终端详情、收藏与预约
 */
public class TermimalNewModel implements Serializable {
    private String id;//枪 id
    private String branchName;
    private String branchSno;//终端编号
    private String erCode;//二维码内容
    private String chargerId;
    private String stationName;
    private String parkingNo;
    private int branchStatus;//0 空闲 1 占用 2 插枪 7 故障 8 离线
    private String bbPower;
    private int bmsPowerType;
    private int voltageLowerLimits;
    private int voltageUpperLimits;
    private int chargerType;
    private int newNationalStandard;
    private int isFastCharge;
    private int isCollect;
    private int startType;//1 预付费 2 后付费
    private String currentDateQuantum;
    private String currentElectricityPrice;
    private String nextDateQuantum;
    private String nextElectricityPrice;
    private List<ChargePriceNewBean> electricityRates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchSno() {
        return branchSno;
    }

    public void setBranchSno(String branchSno) {
        this.branchSno = branchSno;
    }

    public String getErCode() {
        return erCode;
    }

    public void setErCode(String erCode) {
        this.erCode = erCode;
    }

    public String getChargerId() {
        return chargerId;
    }

    public void setChargerId(String chargerId) {
        this.chargerId = chargerId;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getParkingNo() {
        return parkingNo;
    }

    public void setParkingNo(String parkingNo) {
        this.parkingNo = parkingNo;
    }

    public int getBranchStatus() {
        return branchStatus;
    }

    public void setBranchStatus(int branchStatus) {
        this.branchStatus = branchStatus;
    }

    public String getBbPower() {
        return bbPower;
    }

    public void setBbPower(String bbPower) {
        this.bbPower = bbPower;
    }

    public int getBmsPowerType() {
        return bmsPowerType;
    }

    public void setBmsPowerType(int bmsPowerType) {
        this.bmsPowerType = bmsPowerType;
    }

    public int getVoltageLowerLimits() {
        return voltageLowerLimits;
    }

    public void setVoltageLowerLimits(int voltageLowerLimits) {
        this.voltageLowerLimits = voltageLowerLimits;
    }

    public int getVoltageUpperLimits() {
        return voltageUpperLimits;
    }

    public void setVoltageUpperLimits(int voltageUpperLimits) {
        this.voltageUpperLimits = voltageUpperLimits;
    }

    public int getChargerType() {
        return chargerType;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public int getNewNationalStandard() {
        return newNationalStandard;
    }

    public void setNewNationalStandard(int newNationalStandard) {
        this.newNationalStandard = newNationalStandard;
    }

    public int getIsFastCharge() {
        return isFastCharge;
    }

    public void setIsFastCharge(int isFastCharge) {
        this.isFastCharge = isFastCharge;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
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
}
