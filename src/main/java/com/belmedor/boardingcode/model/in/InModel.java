/*
 * Request body with lower-case keys, filled through setters; input holds an InputModel for the
 * step instead of a map, so that class fixes its keys.
 */
package com.belmedor.boardingcode.model.in;

/**
 * NFC 充值指令请求（btype 7102/8102），input 为本步的参数
 */
public class InModel {
    private String btype;
    private String opno;
    private String scode;
    private String terno;
    private String tradeno;
    private InputModel input;

    public void setBtype(String btype) {
        this.btype = btype;
    }

    public void setOpno(String opno) {
        this.opno = opno;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public void setTerno(String terno) {
        this.terno = terno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public void setInput(InputModel input) {
        this.input = input;
    }
}
