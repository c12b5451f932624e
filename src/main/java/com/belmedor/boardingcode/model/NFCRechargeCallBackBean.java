/*
 * Batch result holder filled by setters; APDUSUM is a string count, not an int.
 */
package com.belmedor.boardingcode.model;

import java.util.List;

/**
 * 上一批指令的执行结果：APDUSUM 为执行的条数，APDU 为需要回传的结果
 */
public class NFCRechargeCallBackBean {
    private String APDUSUM;
    private List<NFCRechargeCallBackApduBean> APDU;

    public void setAPDUSUM(String APDUSUM) {
        this.APDUSUM = APDUSUM;
    }

    public void setAPDU(List<NFCRechargeCallBackApduBean> APDU) {
        this.APDU = APDU;
    }

    @Override
    public String toString() {
        // Relies on the list's toString, which calls each item's own toString.
        return "NFCRechargeCallBackBean{APDUSUM=" + APDUSUM + ", APDU=" + APDU + "}";
    }
}
