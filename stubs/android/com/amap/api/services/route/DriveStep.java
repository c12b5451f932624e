// Stand-in for AMap's search SDK (com.amap.api.services.route): one straight leg of a drive route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DriveStep extends RouteStep {
    DriveStep(LatLonPoint from, LatLonPoint to, float distance, long duration) {
        super(from, to, distance, duration);
    }
}
