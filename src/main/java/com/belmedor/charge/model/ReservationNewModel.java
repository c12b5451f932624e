/*
 * Adds chargerName to the inherited ReservationModel fields and changes nothing else.
 */
package com.belmedor.charge.model;

/**
 * 预约（新接口 /appapinew/reservation）：旧接口的字段加上终端编号
 */
public class ReservationNewModel extends ReservationModel {
    private String chargerName;

    public String getChargerName() {
        return chargerName;
    }
}
