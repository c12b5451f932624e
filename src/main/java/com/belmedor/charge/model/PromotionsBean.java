/*
 * Read-only promotion with a coupon config id, an activity id, a title, an image path and a link,
 * all strings.
 */
package com.belmedor.charge.model;

/**
 * 优惠推广：id 为优惠券配置编号，activityId 为所属活动
 */
public class PromotionsBean {
    private String id;
    private String activityId;
    private String title;
    private String picturePath;
    private String link;

    public String getId() {
        return id;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getLink() {
        return link;
    }
}
