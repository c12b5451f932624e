// Stand-in for AMap's search SDK (com.amap.api.services.route): one straight leg of a walk route.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class WalkStep extends RouteStep {
    WalkStep(LatLonPoint from, LatLonPoint to, float distance, long duration) {
        super(from, to, distance, duration);
    }
}
