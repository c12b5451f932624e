/*
 * Holds one home page banner as parsed from JSON.
 */
package com.belmedor.tmbus.model;

/**
 * 首页公告/轮播（/public/fusions/getAdvertisements 的一项）：URL 为图片路径，LINK 为点击打开的网页
 */
public class HomeBannerModel {
    /**
     * The upper-case field names are the JSON keys, because Gson maps fields by name; renamed
     * fields would stay empty.
     */
    private String TITLE;
    private String DESCRIPTION;
    private String URL;
    private String LINK;

    public String getTITLE() {
        return TITLE;
    }

    public String getDESCRIPTION() {
        return DESCRIPTION;
    }

    public String getURL() {
        return URL;
    }

    public String getLINK() {
        return LINK;
    }
}
