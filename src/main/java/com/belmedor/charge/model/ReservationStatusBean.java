/*
 * Read-only reservation status.
 */
package com.belmedor.charge.model;

/**
 * 预约状态
 */
public class ReservationStatusBean {
    /**
     * code has no getter, so only name is readable.
     */
    private int code;
    private String name;

    public String getName() {
        return name;
    }
}
