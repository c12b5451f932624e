package com.belmedor.netcar.model;

/**
 * 加入拼车（POST /mobile/orders）生成的待支付订单。
 */
public class ResponseRealJoinCarpoolModel extends MyOrderModel {

}
