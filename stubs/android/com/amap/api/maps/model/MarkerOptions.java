// Stand-in for AMap's 3D map SDK (com.amap.api.maps.model): how a marker is added.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f;
    float anchorV = 1f;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The point of the icon (0..1 across, 0..1 down) that sits on the position. */
    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    /** Markers of the stand-in map can't be dragged. */
    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    /** The stand-in map has no tilt, so every marker lies flat. */
    public MarkerOptions setFlat(boolean flat) {
        return this;
    }
}
