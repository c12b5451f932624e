/*
 * Serializable latitude/longitude pair with getters and setters, nested inside place models such
 * as SearchResultModel and MyHomeAndCompanyModel.
 */
package com.belmedor.base.model;

import java.io.Serializable;

/**
 * 经纬度。
 */
public class CenterBean implements Serializable {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
