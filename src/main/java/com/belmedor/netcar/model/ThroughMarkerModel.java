/*
 * Holds one via-station marker, set through the constructor; DrivingRouteOverlay reads name and
 * point to draw it, while type is stored without a getter.
 */
package com.belmedor.netcar.model;

import com.amap.api.services.core.LatLonPoint;

/**
 * 路线途经站点标记。
 */
public class ThroughMarkerModel {
    private int type;
    private String name;
    private LatLonPoint point;

    public String getName() {
        return name;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public ThroughMarkerModel(int type, String name, LatLonPoint point) {
        this.type = type;
        this.name = name;
        this.point = point;
    }
}
