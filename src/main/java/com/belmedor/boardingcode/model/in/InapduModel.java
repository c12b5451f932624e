/*
 * Batch result with lower-case keys; apdusum is a string count that the caller sets alongside the
 * list.
 */
package com.belmedor.boardingcode.model.in;

import java.util.List;

/**
 * 上一批指令的执行结果：apdusum 为执行的条数，apdu 为需要回传的结果
 */
public class InapduModel {
    private String apdusum;
    private List<ApduModel> apdu;

    public void setApdusum(String apdusum) {
        this.apdusum = apdusum;
    }

    public void setApdu(List<ApduModel> apdu) {
        this.apdu = apdu;
    }
}
