/*
 * Card type option for a picker: getPickerViewText makes the picker show TYPENAME, while TYPENO is
 * the value a caller reads back.
 */
package com.belmedor.boardingcode.model;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 可申请的卡类型（选择器中显示 TYPENAME）
 */
public class CardTypeModel implements IPickerViewData {
    private String TYPENO;
    private String TYPENAME;

    public String getTYPENO() {
        return TYPENO;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    @Override
    public String getPickerViewText() {
        return TYPENAME;
    }
}
