/*
 * Wraps a list of MessageModel entries. The list has no setter and is null until populated.
 */
package com.belmedor.charge.model;

import java.util.List;

/**
 * 充电消息列表
 */
public class ChargeMessageListModel {
    private List<MessageModel> list;

    public List<MessageModel> getList() {
        return list;
    }
}
