/*
 * Write-only request item: it has setters but no getters, so its values leave the object only
 * through serialization or reflection. Its fields match TransferModel's LineItemsBean, so a leg
 * can be copied across field by field.
 */
package com.belmedor.bus.model;

/**
 * 查询换乘详情时发送的一段乘车：线路及上下车站序号
 */
public class LinesItemsModel {
    private String lineID;
    private int startStopIndex;
    private int endStopIndex;

    public void setLineID(String lineID) {
        this.lineID = lineID;
    }

    public void setStartStopIndex(int startStopIndex) {
        this.startStopIndex = startStopIndex;
    }

    public void setEndStopIndex(int endStopIndex) {
        this.endStopIndex = endStopIndex;
    }
}
