package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 包车预约的请求体（ServerAppURL.saveBusinessOrder 整体序列化）：字段与订单 BusinessCharterOrderModel 相同。
 */
public class SaveBusinessCarTypeModel {
    private String upName;
    private String downName;
    private String orderTime;
    private String contacts;
    private String contactPhone;
    private String appendInfo;
    private List<BusinessCarTypeModel> detailList;
}
