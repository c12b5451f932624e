/*
 * Holds one share target, set only through the constructor; id is stored but has no getter, while
 * platType, platName and platRes are read back.
 */
package com.belmedor.netcar.model;

/**
 * 分享平台：platType 0 微信好友 1 朋友圈，platRes 图标资源。
 */
public class SharePlatformModel {
    private String id;
    private int platType;
    private String platName;
    private int platRes;

    public int getPlatType() {
        return platType;
    }

    public String getPlatName() {
        return platName;
    }

    public int getPlatRes() {
        return platRes;
    }

    public SharePlatformModel(String id, int platType, String platName, int platRes) {
        this.id = id;
        this.platType = platType;
        this.platName = platName;
        this.platRes = platRes;
    }
}
