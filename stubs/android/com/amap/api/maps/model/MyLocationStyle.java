// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): how the my-location layer of a stand-in
// map looks and whether it moves the camera (types 1 to 4 centre the map on the fix; 0 and 5 to 7
// don't). The stand-in's fix has no accuracy circle, so its stroke and fill have nothing to colour.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int type = 4;
    private BitmapDescriptor icon;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }
}
