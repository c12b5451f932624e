/*
 * Serializable place record passed between screens and stored as JSON by StoreSearchPoiHistory and
 * StoreSearchTransferHistory. Those stores compare entries by their Gson JSON, so every field,
 * nickName included, decides whether two records count as the same.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 搜索到的地点：名称、别名（如"我的位置"）、地址和经纬度。
 */
public class SearchResultModel implements Serializable {
    private String name;
    private String nickName;
    private String address;
    private CenterBean center;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }
}
