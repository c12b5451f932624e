// Stand-in for AMap's search SDK (com.amap.api.services.route): one straight leg of a stand-in route,
// used as the steps of DrivePath and WalkPath.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.List;

public class RouteStep {
    private final List<LatLonPoint> polyline;
    private final float distance;
    private final long duration;

    RouteStep(LatLonPoint from, LatLonPoint to, float distance, long duration) {
        this.polyline = Arrays.asList(from, to);
        this.distance = distance;
        this.duration = duration;
    }

    /** The points of the leg, start first. */
    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    /** Metres. */
    public float getDistance() {
        return distance;
    }
}
