/*
 * Adds to the shared message fields the extra map that links a message to its order.
 */
package com.belmedor.tmbus.model;

/**
 * 一条消息（/message/list/{type} 的一项），与充电消息同形；extraMap 带着消息所属的订单号
 */
public class MessageModel extends com.belmedor.charge.model.MessageModel {
    private ExtraMap extraMap;

    public ExtraMap getExtraMap() {
        return extraMap;
    }

    /**
     * Static nested, so Gson can create it without an outer instance.
     */
    public static class ExtraMap {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }
    }
}
