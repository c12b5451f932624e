package com.belmedor.tmbus.model;

/**
 * 公交资讯（/public/news/list 的一项，与充电页的资讯同形）：imgUrl 为图片路径，link 为详情网页
 */
public class NewsModel extends com.belmedor.charge.model.ChargeNewsModel {
}
