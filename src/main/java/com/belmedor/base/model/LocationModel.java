/*
 * Mutable location snapshot with coordinates, place names, area code and city, serialized to JSON
 * for the location cache. AppCacheUtil.getLocation returns "" when nothing is cached, so a reader
 * must check for empty before parsing it back.
 */
package com.belmedor.base.model;

/**
 * 当前定位信息，JSON 形式缓存（AppCacheUtil.saveLocation）。
 */
public class LocationModel {
    /**
     * Coordinates default to 0.0 until set; 0,0 is a valid point, so it cannot by itself mark an
     * unset location.
     */
    private double lat;
    private double lng;
    private String poiName;
    private String aoiName;
    private String adCode;
    private String city;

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

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
