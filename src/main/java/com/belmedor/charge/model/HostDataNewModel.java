/*
 * Read-only result of a scan or start request. Type decides which other fields matter:
 * chargerTypes for 0, amount for 1 and orderNo for 10.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 扫码或启动充电的结果：type 0 选择充电方式（chargerTypes），1 余额不足（amount 为最低金额，分），10 已发起启动（orderNo）
 */
public class HostDataNewModel {
    private int type;
    private String branchSno;
    private String orderNo;
    /**
     * This is in fen, so 2000 means at least 20.00 yuan is needed.
     */
    private long amount;
    private List<ChargeTypeBean> chargerTypes;

    public int getType() {
        return type;
    }

    public String getBranchSno() {
        return branchSno;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getAmount() {
        return amount;
    }

    public List<ChargeTypeBean> getChargerTypes() {
        return chargerTypes;
    }
}
