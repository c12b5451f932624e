// Stand-in for AMap's search SDK (com.amap.api.services.route.RouteSearch): the real search asks the
// maker's servers. Here a route is the straight line from the start through any waypoints to the
// end, with its length in metres and a duration from that length (driving 30 km/h, walking 5 km/h).
// The answer comes asynchronously on the main looper with code 1000 (AMapException.CODE_AMAP_SUCCESS).
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    static final double DRIVE_METRES_PER_SECOND = 30000 / 3600.0;
    static final double WALK_METRES_PER_SECOND = 5000 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        /**
         * @param mode           driving strategy (the straight line is the same for all)
         * @param passedByPoints waypoints, or null
         * @param avoidpolygons  areas to avoid (none are avoided here)
         * @param avoidRoad      road to avoid (none is avoided here)
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.getFrom());
        if (query.passedByPoints != null) {
            points.addAll(query.passedByPoints);
        }
        points.add(query.fromAndTo.getTo());
        DrivePath path = new DrivePath(steps(points, DRIVE_METRES_PER_SECOND, DriveStep::new));
        final DriveRouteResult result = new DriveRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
                Collections.singletonList(path));
        handler.post(() -> {
            if (listener != null) {
                listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.getFrom());
        points.add(query.fromAndTo.getTo());
        WalkPath path = new WalkPath(steps(points, WALK_METRES_PER_SECOND, WalkStep::new));
        final WalkRouteResult result = new WalkRouteResult(query.fromAndTo.getFrom(), query.fromAndTo.getTo(),
                Collections.singletonList(path));
        handler.post(() -> {
            if (listener != null) {
                listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    private interface StepFactory<S> {
        S make(LatLonPoint from, LatLonPoint to, float distance, long duration);
    }

    /** One straight step per pair of consecutive points. */
    private static <S> List<S> steps(List<LatLonPoint> points, double metresPerSecond, StepFactory<S> factory) {
        List<S> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            LatLonPoint a = points.get(i - 1);
            LatLonPoint b = points.get(i);
            float distance = (float) distance(a, b);
            steps.add(factory.make(a, b, distance, Math.round(distance / metresPerSecond)));
        }
        return steps;
    }

    /** Great-circle distance in metres (mean earth radius 6371 km). */
    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
