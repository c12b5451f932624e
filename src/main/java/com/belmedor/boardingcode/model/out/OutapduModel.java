/*
 * Pairs a list of ApduModel command entries with a flag saying whether this batch is the last one.
 * OutputModel carries one of these as OUTAPDU.
 */
package com.belmedor.boardingcode.model.out;

import java.util.List;

public class OutapduModel {
    private String LASTAPDU;//		最后一条指令		1-是 2-否
    private List<ApduModel> APDU;//		APDU指令数组	返回需要的指令 最后一项LASTAPDU为2时为空

    public String getLASTAPDU() {
        return LASTAPDU;
    }

    public void setLASTAPDU(String LASTAPDU) {
        this.LASTAPDU = LASTAPDU;
    }

    public List<ApduModel> getAPDU() {
        return APDU;
    }

    public void setAPDU(List<ApduModel> APDU) {
        this.APDU = APDU;
    }
}
