package com.belmedor.charge.model;

/**
 * 旧接口的终端状态：errorCode 5 充电中，2 故障，3 订单生成中，4 订单已生成（message 为订单号）
 */
public class HostTypeModel {
    private int errorCode;
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
