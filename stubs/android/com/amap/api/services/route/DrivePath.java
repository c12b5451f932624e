// Stand-in for AMap's search SDK (com.amap.api.services.route): a drive route (see RouteSearch).
package com.amap.api.services.route;

import java.util.List;

public class DrivePath extends RoutePath<DriveStep> {
    DrivePath(List<DriveStep> steps) {
        super(steps);
    }
}
