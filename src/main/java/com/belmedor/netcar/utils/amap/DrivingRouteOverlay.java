/*
 * Draws one route from an AMap RoutePath. addToMap flattens the polyline points of every step, in
 * order, into a single line of width 18, green when valid and grey otherwise, then adds start, end
 * and optional via-station markers. Every added polyline and marker is kept in the lists, so
 * removeFromMap can take them all off the map. getMapLatLngBounds and zoomToSpan use the two
 * endpoints and the same path points to fit the camera. setThroughPointIconVisibility only takes
 * effect if it is called before addToMap.
 */
package com.belmedor.netcar.utils.amap;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RoutePath;
import com.amap.api.services.route.RouteStep;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.model.ThroughMarkerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：路线（有效行程绿色，无效灰色）、起终点标记和途经站点标记。
 */
public class DrivingRouteOverlay {
    private final AMap aMap;
    private final RoutePath<? extends RouteStep> path;
    private final StartAndEndMarkerModel start;
    private final StartAndEndMarkerModel end;
    private final List<ThroughMarkerModel> throughs;
    /**
     * Everything added to the map is recorded here, because removeFromMap can only remove what
     * these lists hold.
     */
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    /**
     * Via-station markers are drawn unless this is turned off before addToMap.
     */
    private boolean throughPointVisible = true;

    public DrivingRouteOverlay(Context context, AMap aMap, RoutePath<? extends RouteStep> path, StartAndEndMarkerModel start,
                               StartAndEndMarkerModel end, List<ThroughMarkerModel> throughs) {
        this.aMap = aMap;
        this.path = path;
        this.start = start;
        this.end = end;
        this.throughs = throughs;
    }

    /** 转弯节点标记：这里的路线没有转弯节点 */
    public void setNodeIconVisibility(boolean visible) {
    }

    /** 路况配色：这里的路线没有路况 */
    public void setIsColorfulline(boolean colorful) {
    }

    public void setIsPicfulline(boolean picful) {
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointVisible = visible;
    }

    /**
     * Each call adds a new line and new markers without removing earlier ones, so call
     * removeFromMap before drawing again.
     */
    public void addToMap(boolean isValid) {
        PolylineOptions options = new PolylineOptions().width(18).color(isValid ? Color.parseColor("#1AAD19") : Color.parseColor("#AAAAAA"));
        for (RouteStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                options.add(AMapUtil.convertToLatLng(p));
            }
        }
        lines.add(aMap.addPolyline(options));
        // A type 0 endpoint gets a blank name and only its tag; the last argument is 0 for the
        // start and 1 for the end.
        addMarker(start.getLatlng(), start.getType() == 0 ? "" : start.getStationName(), "起点", 0);
        addMarker(end.getLatlng(), end.getType() == 0 ? "" : end.getStationName(), "终点", 1);
        // A null throughs list simply draws no via-stations.
        if (throughPointVisible && throughs != null) {
            for (ThroughMarkerModel through : throughs) {
                // Via-station icons are centred on their point, whereas endpoint pins are anchored
                // at their bottom centre.
                markers.add(aMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(through.getPoint()))
                        .icon(BitmapDescriptorFactory.fromView(ViewUtil.getChooseStationBitmapView(through.getName(), false, ""))).anchor(0.5f, 0.5f)));
            }
        }
    }

    private void addMarker(LatLng position, String name, String tag, int type) {
        markers.add(aMap.addMarker(new MarkerOptions().position(position)
                .icon(BitmapDescriptorFactory.fromView(ViewUtil.getStartOrEndStationBitmapView(name, tag, type, 0))).anchor(0.5f, 1.0f)));
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : lines) {
            line.remove();
        }
        // Clearing makes a second removal a no-op and leaves the overlay ready for another
        // addToMap.
        markers.clear();
        lines.clear();
    }

    /** 路线和起终点的范围 */
    public LatLngBounds getMapLatLngBounds() {
        // The box includes the endpoints and every path point but not the via-station markers, so
        // via-stations off the path may fall outside it.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        builder.include(start.getLatlng());
        builder.include(end.getLatlng());
        for (RouteStep step : path.getSteps()) {
            for (LatLonPoint p : step.getPolyline()) {
                builder.include(AMapUtil.convertToLatLng(p));
            }
        }
        return builder.build();
    }

    /** 镜头移到整条路线 */
    public void zoomToSpan() {
        // Keeps 100 pixels of padding between the route box and the map edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getMapLatLngBounds(), 100));
    }
}
