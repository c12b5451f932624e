/*
 * Read-only snapshot of live charging data. Only soc and status are numbers. Current, power,
 * voltage, times, quantity and price arrive as Strings, so any arithmetic on them needs parsing
 * first.
 */
package com.belmedor.charge.model;

/**
 * 旧接口的充电实时数据
 */
public class ChargeDetailModel {
    /**
     * A float whose scale, fraction or percent, is not fixed by this class; check what the source
     * sends before formatting it.
     */
    private float soc;
    private String iout;
    private String power;
    private String vout;
    private String chargeValue;
    private String currTime;
    private String remainTime;
    private String totalQuantity;
    private String branchName;
    private String batteryMaxOs;
    private String maxBatteryVout;
    private String totalPrice;
    /**
     * A bare int; this class defines no status codes.
     */
    private int status;

    public float getSoc() {
        return soc;
    }

    public String getIout() {
        return iout;
    }

    public String getPower() {
        return power;
    }

    public String getVout() {
        return vout;
    }

    public String getChargeValue() {
        return chargeValue;
    }

    public String getCurrTime() {
        return currTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getTotalQuantity() {
        return totalQuantity;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getBatteryMaxOs() {
        return batteryMaxOs;
    }

    public String getMaxBatteryVout() {
        return maxBatteryVout;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public int getStatus() {
        return status;
    }
}
