/*
 * Read-only holder for one upcoming departure. Read code first, because it decides what msg and
 * note mean; comfortIndex is a plain int with no range check.
 */
package com.belmedor.bus.model;

/**
 * 最近一班车：code 1 已进站，2 显示距离，3 剩余站数(msg)及距离(note)，4 发车时间(note)
 */
public class LineFlightModel {
    private String code;
    private String msg;
    private String note;
    private int comfortIndex;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getNote() {
        return note;
    }

    public int getComfortIndex() {
        return comfortIndex;
    }
}
