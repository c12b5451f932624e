/*
 * Top-level result of a card-money step. It holds the wallet amounts before and after the change,
 * the terminal sequence number, a STEP code and the nested OutapduModel command batch. Every value
 * is a String, so amounts pass through unparsed and STEP must be compared as text such as "1", not
 * as a number.
 */
package com.belmedor.boardingcode.model.out;

public class OutputModel {
    private String QMONEY; //上一次钱包金额
    private String HMONEY;//金额修改后钱包金额
    private String SERNO;//终端交易序号
    private String STEP;//                  返回码	1-需执行读卡指令 2-执行完毕 3-错误 0-内部锁卡
    private OutapduModel OUTAPDU;

    public String getQMONEY() {
        return QMONEY;
    }

    public void setQMONEY(String QMONEY) {
        this.QMONEY = QMONEY;
    }

    public String getHMONEY() {
        return HMONEY;
    }

    public void setHMONEY(String HMONEY) {
        this.HMONEY = HMONEY;
    }

    public String getSERNO() {
        return SERNO;
    }

    public void setSERNO(String SERNO) {
        this.SERNO = SERNO;
    }

    public String getSTEP() {
        return STEP;
    }

    public void setSTEP(String STEP) {
        this.STEP = STEP;
    }

    public OutapduModel getOUTAPDU() {
        return OUTAPDU;
    }

    public void setOUTAPDU(OutapduModel OUTAPDU) {
        this.OUTAPDU = OUTAPDU;
    }
}
