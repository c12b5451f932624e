/*
 * Request body built with setters only: a caller fills the five header strings and a map of step
 * parameters before it is serialized.
 */
package com.belmedor.boardingcode.model;

import java.util.Map;

/**
 * 年检指令请求（BTYPE 9208），INPUT 为本步的参数
 */
public class InputParamBean {
    private String BTYPE;
    private String OPNO;
    private String SCODE;
    private String TERNO;
    private String TRADENO;
    /**
     * Values are typed Object, so each step can put any value type under its own keys.
     */
    private Map<String, Object> INPUT;

    public void setBTYPE(String BTYPE) {
        this.BTYPE = BTYPE;
    }

    public void setOPNO(String OPNO) {
        this.OPNO = OPNO;
    }

    public void setSCODE(String SCODE) {
        this.SCODE = SCODE;
    }

    public void setTERNO(String TERNO) {
        this.TERNO = TERNO;
    }

    public void setTRADENO(String TRADENO) {
        this.TRADENO = TRADENO;
    }

    public void setINPUT(Map<String, Object> INPUT) {
        this.INPUT = INPUT;
    }
}
