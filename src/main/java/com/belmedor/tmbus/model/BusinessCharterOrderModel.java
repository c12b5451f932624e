/*
 * Holds one bus charter order as parsed from the order list JSON; it and its car type items are
 * Serializable, so FragmentBusinessCharterOrder can hand the whole order to the detail screen in
 * an Intent.
 */
package com.belmedor.tmbus.model;

import java.io.Serializable;
import java.util.List;

/**
 * 公交包车订单：上下车地点、用车时间、联系人、备注及所选车型（detailList，每项带 carNum）。
 */
public class BusinessCharterOrderModel implements Serializable {
    private String upName;
    private String downName;
    private String orderTime;
    private String contacts;
    private String contactPhone;
    private String appendInfo;
    /**
     * Each item's carNum gives how many cars of that model the order has; Gson leaves the list
     * null when the JSON lacks it.
     */
    private List<BusinessCarTypeModel> detailList;

    public String getUpName() {
        return upName;
    }

    public String getDownName() {
        return downName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAppendInfo() {
        return appendInfo;
    }

    public List<BusinessCarTypeModel> getDetailList() {
        return detailList;
    }
}
