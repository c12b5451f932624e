/*
 * Carries the line details plus the initiator's order, which is exposed read-only through
 * getOrder.
 */
package com.belmedor.netcar.model;

/**
 * 发起拼车（POST /mobile/lines）生成的线路和发起人的待支付订单。
 */
public class ResponseRealLaunchCarpoolModel extends ResponseLineDetailsModel {
    private MyOrderModel order;

    public MyOrderModel getOrder() {
        return order;
    }
}
