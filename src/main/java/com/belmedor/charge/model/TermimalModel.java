/*
 * Serializable read-only terminal record from the older API. It holds ids, a parking number, a
 * status and type codes.
 */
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
    /**
     * This is an int code whose values are not named in this class, like chargerType below.
     */
    private int nationalStandard;
    private int chargerType;
    /**
     * Power is a string as received, so parse it before comparing.
     */
    private String bpower;

    public String getBranchNo() {
        return branchNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getChargerNo() {
        return chargerNo;
    }

    public String getParkNo() {
        return parkNo;
    }

    public int getStatus() {
        return status;
    }

    public int getNationalStandard() {
        return nationalStandard;
    }

    public int getChargerType() {
        return chargerType;
    }

    public String getBpower() {
        return bpower;
    }
}
