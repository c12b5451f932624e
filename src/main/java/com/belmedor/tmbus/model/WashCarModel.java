/*
 * Holds the car wash page content as parsed from JSON: its text, media paths, address and map
 * position.
 */
package com.belmedor.tmbus.model;

/**
 * 洗车服务（/public/carwash）：copywriting 为 HTML 介绍，imgUrl/videoUrl 为相对 photo_base 的路径
 */
public class WashCarModel {
    private String copywriting;
    private String imgUrl;
    private String videoUrl;
    private String address;
    private String locationName;
    /**
     * Latitude and longitude are primitives, so keys missing from the JSON leave them at 0.
     */
    private double lat;
    private double lng;

    public String getCopywriting() {
        return copywriting;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getAddress() {
        return address;
    }

    public String getLocationName() {
        return locationName;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
