/*
 * Reply wrapper with getters only; RESULT is a string, so success means comparing it to "9000" as
 * text.
 */
package com.belmedor.boardingcode.model.out;

/**
 * 卡务后台指令接口的返回：RESULT "9000" 为成功
 */
public class OutModel {
    private String RESULT;
    private String RESMSG;
    private OutputModel OUTPUT;

    public String getRESULT() {
        return RESULT;
    }

    public String getRESMSG() {
        return RESMSG;
    }

    public OutputModel getOUTPUT() {
        return OUTPUT;
    }
}
