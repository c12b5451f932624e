package com.belmedor.tmbus.model;

/**
 * 公交资讯（/public/news/list 的一项）：imgUrl 为图片路径，link 为详情网页
 */
public class NewsModel {
    private String title;
    private String simpleDesc;
    private String imgUrl;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }
}
