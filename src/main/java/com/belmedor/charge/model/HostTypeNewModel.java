/*
 * Read-only holder for a single order status code.
 */
package com.belmedor.charge.model;

/**
 * 充电订单在终端上的状态，取值同 ChargeTypeNewModel.status
 */
public class HostTypeNewModel {
    private int status;

    public int getStatus() {
        return status;
    }
}
