package com.belmedor.boardingcode.model;

/**
 * 乘车码首页轮播图：URL 为图片地址（相对 /public/fusions/），LINK 为点击打开的网页
 */
public class HomeBannerModel {
    private String TITLE;
    private String URL;
    private String LINK;

    public String getTITLE() {
        return TITLE;
    }

    public String getURL() {
        return URL;
    }

    public String getLINK() {
        return LINK;
    }
}
