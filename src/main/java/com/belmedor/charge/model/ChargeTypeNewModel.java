package com.belmedor.charge.model;

/**
 * 用户当前的充电状态：status 0 App 已发起启动，1 启动失败，2 已停止、订单生成中，3 订单已生成，4 充电中，5 启动异常
 */
public class ChargeTypeNewModel {
    private int status;
    private String branchSno;
    private String orderNo;

    public int getStatus() {
        return status;
    }

    public String getBranchSno() {
        return branchSno;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
