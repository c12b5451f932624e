/*
 * Holds one vehicle-code order record as plain fields with getters and setters and no logic of its
 * own. Because it is Serializable, an instance can travel in an Intent or Bundle as a single
 * extra.
 */
package com.belmedor.charge.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that value and makes earlier serialized copies unreadable.
 */
public class CarcodeOrderBean implements Serializable {
	/**
	 * Field names are upper-case. If a reflection-based mapper such as Gson fills them, the
	 * incoming keys must match exactly, because Gson matches on field names by default. A renamed
	 * field is then silently left at its default.
	 */
	private String ID;
    private String CUSTOMERNAME;
    private String TRADENO;
    private String UPDATETIME;
    private String TRANSACTIONNUMBER;
    /**
     * TRADEFARE, ORDERMONEY and PREFERENCEMONEY are ints, so an absent value reads as 0, while
     * absent String fields read as null.
     */
    private int TRADEFARE;
    private String JTCODE;
    private String TRADETIME;
    private String LINECODE;
    private String PAYSTATE;
    private String PAYTIME;
    private String TRADECOIN;
    private String VEHICLECODE;
    private int ORDERMONEY;
    private int PREFERENCEMONEY;
    private String PREFERENCESTATUS;
    private String STATUSMSG;
    private String CONSUMEPAYTYPE;

	/**
	 * Unlike the other fields, tradeType is camel-case, so a name-based mapper looks for the key
	 * tradeType.
	 */
	private int tradeType;

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public String getID() {
        return ID;
    }
    /**
     * Each setter takes the field name with its first letter lower-cased as its parameter and
     * assigns it directly, with no validation.
     */
    public void setID(String iD) {
        ID = iD;
    }
    public String getCUSTOMERNAME() {
        return CUSTOMERNAME;
    }
    public void setCUSTOMERNAME(String cUSTOMERNAME) {
        CUSTOMERNAME = cUSTOMERNAME;
    }
    public String getTRADENO() {
        return TRADENO;
    }
    public void setTRADENO(String tRADENO) {
        TRADENO = tRADENO;
    }
    public String getUPDATETIME() {
        return UPDATETIME;
    }
    public void setUPDATETIME(String uPDATETIME) {
        UPDATETIME = uPDATETIME;
    }
    public String getTRANSACTIONNUMBER() {
        return TRANSACTIONNUMBER;
    }
    public void setTRANSACTIONNUMBER(String tRANSACTIONNUMBER) {
        TRANSACTIONNUMBER = tRANSACTIONNUMBER;
    }
    public int getTRADEFARE() {
        return TRADEFARE;
    }
    public void setTRADEFARE(int tRADEFARE) {
        TRADEFARE = tRADEFARE;
    }
    public String getJTCODE() {
        return JTCODE;
    }
    public void setJTCODE(String jTCODE) {
        JTCODE = jTCODE;
    }
    public String getTRADETIME() {
        return TRADETIME;
    }
    public void setTRADETIME(String tRADETIME) {
        TRADETIME = tRADETIME;
    }
    public String getLINECODE() {
        return LINECODE;
    }
    public void setLINECODE(String lINECODE) {
        LINECODE = lINECODE;
    }
    public String getPAYSTATE() {
        return PAYSTATE;
    }
    public void setPAYSTATE(String pAYSTATE) {
        PAYSTATE = pAYSTATE;
    }
    public String getPAYTIME() {
        return PAYTIME;
    }
    public void setPAYTIME(String pAYTIME) {
        PAYTIME = pAYTIME;
    }
    /**
     * TRADECOIN is kept as a String, unlike the int amount fields, so callers must parse it before
     * doing arithmetic.
     */
    public String getTRADECOIN() {
        return TRADECOIN;
    }
    public void setTRADECOIN(String tRADECOIN) {
        TRADECOIN = tRADECOIN;
    }

	public String getVEHICLECODE() {
        return VEHICLECODE;
    }
    public void setVEHICLECODE(String vEHICLECODE) {
        VEHICLECODE = vEHICLECODE;
    }
    public int getORDERMONEY() {
        return ORDERMONEY;
    }
    public void setORDERMONEY(int oRDERMONEY) {
        ORDERMONEY = oRDERMONEY;
    }
    public int getPREFERENCEMONEY() {
        return PREFERENCEMONEY;
    }
    public void setPREFERENCEMONEY(int pREFERENCEMONEY) {
        PREFERENCEMONEY = pREFERENCEMONEY;
    }
    public String getPREFERENCESTATUS() {
        return PREFERENCESTATUS;
    }
    public void setPREFERENCESTATUS(String pREFERENCESTATUS) {
        PREFERENCESTATUS = pREFERENCESTATUS;
    }
    public String getSTATUSMSG() {
        return STATUSMSG;
    }
    public void setSTATUSMSG(String sTATUSMSG) {
        STATUSMSG = sTATUSMSG;
    }
    public String getCONSUMEPAYTYPE() {
        return CONSUMEPAYTYPE;
    }
    public void setCONSUMEPAYTYPE(String cONSUMEPAYTYPE) {
        CONSUMEPAYTYPE = cONSUMEPAYTYPE;
    }
}
