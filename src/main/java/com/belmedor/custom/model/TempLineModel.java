/*
 * Getter-only record of one temporary line: the id as an int, which stays 0 when not filled, and
 * departure time and endpoints as plain text.
 */
package com.belmedor.custom.model;

/**
 * 临时线路 - model（shuttleBus!lineTempQuery.php 的一项）；详情页为 url_temp_line_details?id=。
 */
public class TempLineModel {
    private int id;
    private String startTime;// 发车时间
    private String startAddress;//起点
    private String endAddress;//终点

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }
}
