/*
 * Reply wrapper with getters only. Callers reach the city list through getOUTPUT().getAPDULIST();
 * either step is null if that field was never filled.
 */
package com.belmedor.boardingcode.model;

import java.util.List;

/**
 * 卡务后台的返回：RESULT "9000" 为成功，OUTPUT.APDULIST 为各城市的读卡指令
 */
public class CardBaseModel {
    private String RESULT;
    private String RESMSG;
    private Output OUTPUT;

    public String getRESULT() {
        return RESULT;
    }

    public Output getOUTPUT() {
        return OUTPUT;
    }

    public static class Output {
        private List<ApduListModel> APDULIST;

        public List<ApduListModel> getAPDULIST() {
            return APDULIST;
        }
    }
}
