/*
 * Draws a WalkPath exactly like a driving route, through the inherited constructor and drawing
 * code.
 */
package com.belmedor.netcar.utils.amap;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.services.route.WalkPath;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.model.ThroughMarkerModel;

import java.util.List;

/**
 * 步行路线图层，画法同驾车路线。
 */
public class WalkRouteOverlay extends DrivingRouteOverlay {

    public WalkRouteOverlay(Context context, AMap aMap, WalkPath path, StartAndEndMarkerModel start,
                            StartAndEndMarkerModel end, List<ThroughMarkerModel> throughs) {
        super(context, aMap, path, start, end, throughs);
    }

    /**
     * Overloads rather than overrides addToMap(boolean): this one always draws the line green, and
     * callers may still pass false to get grey.
     */
    public void addToMap() {
        addToMap(true);
    }
}
