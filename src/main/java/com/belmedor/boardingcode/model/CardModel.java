/*
 * Card application record with getters only; the status codes are plain ints, while the fee, date
 * and trade number stay strings.
 */
package com.belmedor.boardingcode.model;

/**
 * 卡片申请记录：CHECKSTATUS 0 审核中 1 审核通过 2 审核失败；PAYSTATUS 1 已缴费；REGMONEY 工本费（元）
 */
public class CardModel {
    private String REGISTERDATE;
    private String TYPENAME;
    private String ONAME;
    private int CHECKSTATUS;
    private int PAYSTATUS;
    private String REGMONEY;
    private String TRADENO;

    public String getREGISTERDATE() {
        return REGISTERDATE;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public String getONAME() {
        return ONAME;
    }

    public int getCHECKSTATUS() {
        return CHECKSTATUS;
    }

    public int getPAYSTATUS() {
        return PAYSTATUS;
    }

    public String getREGMONEY() {
        return REGMONEY;
    }

    public String getTRADENO() {
        return TRADENO;
    }

    @Override
    public String toString() {
        // Prints only the type name and the two status codes; for example, CardModel{name, 0, 1}
        // is an application under review that has been paid.
        return "CardModel{" + TYPENAME + ", " + CHECKSTATUS + ", " + PAYSTATUS + "}";
    }
}
