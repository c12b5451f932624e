package com.belmedor.charge.model;

/**
 * 用户当前充电状态（旧接口 /appapi/sweepcharging/userStatue）；旧地图页只解析不读取。
 */
public class ChargeTypeModel {
}
