package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * 充电终端（旧接口）
 */
public class TermimalModel implements Serializable {
    private String branchNo;
    private String branchName;
    private String chargerNo;
    private String parkNo;
    private int status;//0 空闲 -1 占用 7 故障 8 离线
    private int nationalStandard;
    private int chargerType;
    private String bpower;

    public String getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(String branchNo) {
        this.branchNo = branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getChargerNo() {
        return chargerNo;
    }

    public void setChargerNo(String chargerNo) {
        this.chargerNo = chargerNo;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNationalStandard() {
        return nationalStandard;
    }

    public void setNationalStandard(int nationalStandard) {
        this.nationalStandard = nationalStandard;
    }

    public int getChargerType() {
        return chargerType;
    }

    public void setChargerType(int chargerType) {
        this.chargerType = chargerType;
    }

    public String getBpower() {
        return bpower;
    }

    public void setBpower(String bpower) {
        this.bpower = bpower;
    }
}
