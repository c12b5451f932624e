/*
 * Mutable holder for a set of input parameters: eleven strings, one int and one InapduModel, each
 * with a plain getter and setter and no checks or defaults. Its fields use lowercase names, unlike
 * the upper-case names in the model classes.
 */
package com.belmedor.boardingcode.model.in;

public class InputModel {
    private String cardtype;
    private String deptno;
    private String cityno;
    /**
     * The only numeric field: it is 0 if never set and cannot carry fractions, whereas cardmoney
     * here and SMONEY and WMONEY in other models are Strings.
     */
    private int money;
    private String orderno;
    private String serno;
    private String step;
    private InapduModel inapdu;
    private String appsid;
    private String lastapdu;
    /**
     * paytype and retype carry the same comment but are independent fields, so setting one never
     * changes the other.
     */
    private String paytype;//充值方式
    private String retype; //充值方式
    /**
     * Stored as a String, unlike money above, so combining the two needs an explicit parse, which
     * fails on null or non-numeric text.
     */
    private String cardmoney; //卡内余额

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getRetype() {
        return retype;
    }

    public void setRetype(String retype) {
        this.retype = retype;
    }

    public String getCardmoney() {
        return cardmoney;
    }

    public void setCardmoney(String cardmoney) {
        this.cardmoney = cardmoney;
    }

    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getDeptno() {
        return deptno;
    }

    public void setDeptno(String deptno) {
        this.deptno = deptno;
    }

    public String getAppsid() {
        return appsid;
    }

    public void setAppsid(String appsid) {
        this.appsid = appsid;
    }

    public String getCityno() {
        return cityno;
    }

    public void setCityno(String cityno) {
        this.cityno = cityno;
    }

    public String getLastapdu() {
        return lastapdu;
    }

    public void setLastapdu(String lastapdu) {
        this.lastapdu = lastapdu;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public InapduModel getInapdu() {
        return inapdu;
    }

    public void setInapdu(InapduModel inapdu) {
        this.inapdu = inapdu;
    }
}
