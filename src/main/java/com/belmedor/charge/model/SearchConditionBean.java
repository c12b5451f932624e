/*
 * Read-only set of station filter options, grouped into pay types, connector standards, charge
 * types and locations.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 场站筛选条件（/public/appapi/station/queryCondition）
 */
public class SearchConditionBean {
    private List<SearchConditionTagBean> pays;//付费方式
    private List<SearchConditionTagBean> standards;//充电接口
    private List<SearchConditionTagBean> charges;//充电类型
    /**
     * Unlike the three tag lists, this holds ChargeCityBean entries. Any of the lists may be null
     * if the source omits it.
     */
    private List<ChargeCityBean> location;//城市及区域

    public List<SearchConditionTagBean> getPays() {
        return pays;
    }

    public List<SearchConditionTagBean> getStandards() {
        return standards;
    }

    public List<SearchConditionTagBean> getCharges() {
        return charges;
    }

    public List<ChargeCityBean> getLocation() {
        return location;
    }
}
