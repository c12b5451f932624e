/*
 * Holds one company's booking and line-timing settings, a service phone number, the operating
 * company id and a boolean feature switch, as a plain bean. Every setting except the switch is
 * kept as a String. Each field has a matching getter and setter that copy the value in or out with
 * no parsing, trimming or range checks.
 */
package com.belmedor.netcar.model;

public class ComponyPropertyModel {
    /**
     * Numeric-looking limits such as this one are stored as text. A caller that needs a number
     * must parse it and deal with null or non-numeric values itself.
     */
    private String LINE_COUNT_MIN;// 最小预定人数
    private String LINE_TIME_SELECT_INTERVAL;//查询拼车信息间隔
    private String LINE_TIME_DISPATCH;//截车时间
    private String LINE_COUNT_MAX_NOTDISPATCH;//未调度成功的拼车线路点数
    /**
     * The three settings from here down have no inline description. Like the rest, they stay null
     * until their setter is called.
     */
    private String ORDER_TICKET_MAX_ONCE;
    private String LINE_TIME_TOSTART;
    private String ORDER_TIME_DAY_MAX;
    private String LINE_TIME_BEFORE_START;//发车前时间
    private String OTHER_PHONE;//客服电话
    /**
     * A String id, separate from the int companyId some request builders take, so callers convert
     * between the two themselves.
     */
    private String companyId;//运营公司id
    /**
     * Defaults to false, so the feature reads as off unless setFAST_LINE_ENABLED(true) is called.
     * Being a primitive, it can never be null.
     */
    private boolean FAST_LINE_ENABLED=false;//枫车功能开关

    public String getLINE_COUNT_MIN() {
        return LINE_COUNT_MIN;
    }

    public void setLINE_COUNT_MIN(String LINE_COUNT_MIN) {
        this.LINE_COUNT_MIN = LINE_COUNT_MIN;
    }

    public String getLINE_TIME_SELECT_INTERVAL() {
        return LINE_TIME_SELECT_INTERVAL;
    }

    public void setLINE_TIME_SELECT_INTERVAL(String LINE_TIME_SELECT_INTERVAL) {
        this.LINE_TIME_SELECT_INTERVAL = LINE_TIME_SELECT_INTERVAL;
    }

    public String getLINE_TIME_DISPATCH() {
        return LINE_TIME_DISPATCH;
    }

    public void setLINE_TIME_DISPATCH(String LINE_TIME_DISPATCH) {
        this.LINE_TIME_DISPATCH = LINE_TIME_DISPATCH;
    }

    public String getLINE_COUNT_MAX_NOTDISPATCH() {
        return LINE_COUNT_MAX_NOTDISPATCH;
    }

    public void setLINE_COUNT_MAX_NOTDISPATCH(String LINE_COUNT_MAX_NOTDISPATCH) {
        this.LINE_COUNT_MAX_NOTDISPATCH = LINE_COUNT_MAX_NOTDISPATCH;
    }

    public String getORDER_TICKET_MAX_ONCE() {
        return ORDER_TICKET_MAX_ONCE;
    }

    public void setORDER_TICKET_MAX_ONCE(String ORDER_TICKET_MAX_ONCE) {
        this.ORDER_TICKET_MAX_ONCE = ORDER_TICKET_MAX_ONCE;
    }

    public String getLINE_TIME_TOSTART() {
        return LINE_TIME_TOSTART;
    }

    public void setLINE_TIME_TOSTART(String LINE_TIME_TOSTART) {
        this.LINE_TIME_TOSTART = LINE_TIME_TOSTART;
    }

    public String getORDER_TIME_DAY_MAX() {
        return ORDER_TIME_DAY_MAX;
    }

    public void setORDER_TIME_DAY_MAX(String ORDER_TIME_DAY_MAX) {
        this.ORDER_TIME_DAY_MAX = ORDER_TIME_DAY_MAX;
    }

    public String getLINE_TIME_BEFORE_START() {
        return LINE_TIME_BEFORE_START;
    }

    public void setLINE_TIME_BEFORE_START(String LINE_TIME_BEFORE_START) {
        this.LINE_TIME_BEFORE_START = LINE_TIME_BEFORE_START;
    }

    public String getOTHER_PHONE() {
        return OTHER_PHONE;
    }

    public void setOTHER_PHONE(String OTHER_PHONE) {
        this.OTHER_PHONE = OTHER_PHONE;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public boolean isFAST_LINE_ENABLED() {
        return FAST_LINE_ENABLED;
    }

    public void setFAST_LINE_ENABLED(boolean FAST_LINE_ENABLED) {
        this.FAST_LINE_ENABLED = FAST_LINE_ENABLED;
    }
}
