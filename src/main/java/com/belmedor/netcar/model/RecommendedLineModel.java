package com.belmedor.netcar.model;

/**
 * 推荐（可加入）的拼车线路，字段同线路详情。
 */
public class RecommendedLineModel extends ResponseLineDetailsModel {

}
