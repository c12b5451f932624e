/*
 * Holds one snapshot of a charging session's live readings and costs, plus the terminal run state
 * in the nested RunStatus. It has no constructor or setters, so every field keeps the value it was
 * populated with. The electrical readings are strings and the money values are longs.
 */
package com.belmedor.charge.model;

/**
 * 充电中的实时数据；金额为分
 */
public class ChargeDetailNewModel {
    private float soc;
    private String iout;
    private String power;
    private String vout;
    private String remainTime;
    private String chargerValue;
    private String chargerLength;
    /**
     * This is a long count of the smallest unit, so 1250 reads as 12.50 once divided by 100.
     */
    private long totalPrice;
    private String branchName;
    private long elecPrice;
    private long serviceFee;
    /**
     * This stays null when no status was populated, so check it before calling getIndex.
     */
    private RunStatus runStatus;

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

    public String getRemainTime() {
        return remainTime;
    }

    public String getChargerValue() {
        return chargerValue;
    }

    public String getChargerLength() {
        return chargerLength;
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public String getBranchName() {
        return branchName;
    }

    public long getElecPrice() {
        return elecPrice;
    }

    public long getServiceFee() {
        return serviceFee;
    }

    public RunStatus getRunStatus() {
        return runStatus;
    }

    /**
     * 终端运行状态：index 5 为正在充电
     */
    public static class RunStatus {
        private int index;
        private String name;

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }
}
