// Stand-in for AMap's search SDK (com.amap.api.services.route): a walk route (see RouteSearch).
package com.amap.api.services.route;

import java.util.List;

public class WalkPath extends RoutePath<WalkStep> {
    WalkPath(List<WalkStep> steps) {
        super(steps);
    }
}
