/*
 * Read-only news item with text, an image URL and a link.
 */
package com.belmedor.charge.model;

/**
 * 一条资讯：标题、简介、图片和链接
 */
public class ChargeNewsModel {
    /**
     * No getter exists for id, so it cannot be read through this class.
     */
    private String id;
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
