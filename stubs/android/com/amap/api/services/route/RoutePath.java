// Stand-in for AMap's search SDK (com.amap.api.services.route): a stand-in route's length, time and legs.
package com.amap.api.services.route;

import java.util.List;

public class RoutePath<S extends RouteStep> {
    private final List<S> steps;

    RoutePath(List<S> steps) {
        this.steps = steps;
    }

    public List<S> getSteps() {
        return steps;
    }

    /** Metres. */
    public float getDistance() {
        float sum = 0;
        for (RouteStep step : steps) {
            sum += step.getDistance();
        }
        return sum;
    }
}
