/*
 * Write-only result of one command, filled through setters before it is sent back.
 */
package com.belmedor.boardingcode.model;

/**
 * 一条指令的执行结果：APDUDATA 指令，RETDATA 返回数据，APDUSW 状态字
 */
public class NFCRechargeCallBackApduBean {
    private String APDUDATA;
    private String RETDATA;
    private String APDUSW;

    public void setAPDUDATA(String APDUDATA) {
        this.APDUDATA = APDUDATA;
    }

    public void setRETDATA(String RETDATA) {
        this.RETDATA = RETDATA;
    }

    public void setAPDUSW(String APDUSW) {
        this.APDUSW = APDUSW;
    }

    @Override
    public String toString() {
        // Joins command, data and status word with no gap between the last two: 00B0, 1234 and
        // 9000 give 00B0->12349000.
        return APDUDATA + "->" + RETDATA + APDUSW;
    }
}
