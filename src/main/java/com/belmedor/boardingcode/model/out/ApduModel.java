/*
 * Holds one card command result as four plain strings (the raw hex reply, the status word and two
 * flags) with getters and setters and no checks. When bound by Gson with default settings, JSON
 * keys must match these upper-case field names exactly.
 */
package com.belmedor.boardingcode.model.out;

public class ApduModel {

    private String APDUDATA; //读卡返回原始数据Hex
    private String RETSW; //CPU卡执行返回mf卡状态码4字节Hex
    private String DATAFLAG;//1-加密 2-非加密 3-否
    private String ENCFLAG;//加密判断当APDUFLAG为2时,ENCFLAG为0时表示明文,非0均表示密文

    public String getAPDUDATA() {
        return APDUDATA;
    }

    public void setAPDUDATA(String APDUDATA) {
        this.APDUDATA = APDUDATA;
    }

    public String getRETSW() {
        return RETSW;
    }

    public void setRETSW(String RETSW) {
        this.RETSW = RETSW;
    }

    public String getDATAFLAG() {
        return DATAFLAG;
    }

    public void setDATAFLAG(String DATAFLAG) {
        this.DATAFLAG = DATAFLAG;
    }

    public String getENCFLAG() {
        return ENCFLAG;
    }

    public void setENCFLAG(String ENCFLAG) {
        this.ENCFLAG = ENCFLAG;
    }
}
