package com.belmedor.custom.model;

/**
 * 包车订单详情（charteredBus!getGrouporderOrderInfo.php），字段同 CharteredCarOrderModel。
 */
public class CharteredCarOrderDetailsModel extends CharteredCarOrderModel {
}
