/*
 * Carries one banner's image path, title, target link and image shape, readable only through
 * getters.
 */
package com.belmedor.netcar.model;

/**
 * 广告位 banner（/mobile/public/advert/list 的一项）：imgUrl 为相对 url_base 的路径，width/height 为图片的宽高比例。
 */
public class BannerModel {
    private String id;
    private String title;
    private String imgUrl;
    private String link;
    /**
     * Together with height this gives a ratio, not a pixel size: 750 by 300 describes the same
     * shape as 5 by 2.
     */
    private int width;
    private int height;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
