/*
 * Holds one page of messages parsed from JSON; getList is null when the key is absent.
 */
package com.belmedor.tmbus.model;

import java.util.List;

/**
 * 消息列表（/message/list/{type}）
 */
public class MessageListModel {
    private List<MessageModel> list;

    public List<MessageModel> getList() {
        return list;
    }
}
