// Stand-in for AMap's search SDK (com.amap.api.services.route): named by OnRouteSearchListener; the app
// never searches ride routes, so no answer of this type is made.
package com.amap.api.services.route;

public class RideRouteResult extends RouteResult {
    private RideRouteResult() {
        super(null, null);
    }
}
