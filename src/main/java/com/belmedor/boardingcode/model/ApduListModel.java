/*
 * Data holder with getters only; it has no setters, so its fields come only from parsing.
 */
package com.belmedor.boardingcode.model;

/**
 * 一个城市的读卡指令：APDU 为 "选择应用,读年检日期(或试算),读卡号" 三条指令，逗号分隔
 */
public class ApduListModel {
    private String CITYNO;
    private String APDU;

    public String getCITYNO() {
        return CITYNO;
    }

    public String getAPDU() {
        return APDU;
    }
}
