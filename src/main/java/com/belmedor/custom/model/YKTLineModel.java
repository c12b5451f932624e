package com.belmedor.custom.model;

/**
 * 预开通线路 - model（shuttleBus!queryYkOpenLine.php 的一项）。字段同 LineRecruitmentModel，
 * 只是已订阅人数为 count（余座 = busPc - count）。招募中 (ZMZLineModel) 与线路详情 (LineDetailsModel) 同此。
 */
public class YKTLineModel {

    private int lineId;//线路id
    private int lineOpenId; //探班id
    private String startTime;// 发车时间
    private double price;//价格
    private String startAddress;//起点
    private String endAddress;//终点
    private String busNo;//车牌号
    private int busPc;//座位总数
    private int count;//已订阅人数

    public int getLineOpenId() {
        return lineOpenId;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getPrice() {
        return price;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getBusNo() {
        return busNo;
    }

    public int getBusPc() {
        return busPc;
    }

    public int getCount() {
        return count;
    }
}
