/*
 * Lower-case twin of the command result: the same three strings, set through setters, so the
 * serialized keys come out lower-case.
 */
package com.belmedor.boardingcode.model.in;

/**
 * 一条指令的执行结果：apdudata 指令，retdata 返回数据，apdusw 状态字
 */
public class ApduModel {
    private String apdudata;
    private String retdata;
    private String apdusw;

    public void setApdudata(String apdudata) {
        this.apdudata = apdudata;
    }

    public void setRetdata(String retdata) {
        this.retdata = retdata;
    }

    public void setApdusw(String apdusw) {
        this.apdusw = apdusw;
    }
}
