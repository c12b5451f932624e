/*
 * Feeds a picker: getPickerViewText gives the label shown, and getConfigValue gives the value to
 * send.
 */
package com.belmedor.netcar.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 意见反馈类型（/public/config/list/feedback 的一项）：configName 显示，configValue 提交。
 */
public class FeedBackTypeModel implements IPickerViewData {
    private String configName;
    private String configValue;

    public String getConfigValue() {
        return configValue;
    }

    @Override
    public String getPickerViewText() {
        return configName;
    }
}
