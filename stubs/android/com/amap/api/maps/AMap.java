// Stand-in for AMap's 3D map SDK (com.amap.api.maps.AMap): the real map needs native code and GL,
// which Robolectric doesn't have. This map keeps its markers, lines and camera (Web Mercator, the
// camera target at the view's centre or at setPointToCenter), and its MapView draws them on a plain
// background; taps reach the marker, info-window and map listeners.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host, Polyline.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;

    public interface OnMarkerClickListener {
        /** @return true when the click is handled (no default info window) */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** The whole window of the marker, or null to use getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(39.924211, 116.397863);
    float zoom = 10f;
    private Point pointToCenter;
    private CameraUpdate pending;

    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoWindowMarker;
    View infoWindowView;

    private boolean myLocationEnabled;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    LatLng myLocation;
    private AMapLocationClient locationClient;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in draws one plain map type (MAP_TYPE_NORMAL). */
    public void setMapType(int type) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMapScreenMarkers() {
        // Unlike AMap, which returns only the markers inside the current screen area, this returns
        // every marker that was added and not removed, whether it is on screen or not.
        return new ArrayList<>(markers);
    }

    /** Removes every marker and line (the my-location layer stays). */
    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds != null && update.width == 0 && (view.getWidth() == 0 || view.getHeight() == 0)) {
            pending = update;
            return;
        }
        if (update.bounds != null) {
            fit(update.bounds, update.width > 0 ? update.width : view.getWidth(),
                    update.height > 0 ? update.height : view.getHeight(), update.padding);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        view.cameraChanged();
    }

    /** The stand-in has no animation: the camera moves at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** The screen point (in the map view) that the camera target is drawn at. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        view.cameraChanged();
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /** Shows the device's position (the location stand-in's setting), moving the camera for types 1 to 4. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            locate();
        } else {
            stopLocating();
            myLocation = null;
            view.invalidate();
        }
    }

    void locate() {
        if (!myLocationEnabled) {
            return;
        }
        if (locationClient == null) {
            locationClient = new AMapLocationClient(view.getContext());
            // This stub locates only once for each enable or MapView.onResume, unlike AMap's
            // my-location layer, which keeps locating at the style's interval for its continuous
            // types.
            locationClient.setLocationOption(new AMapLocationClientOption().setOnceLocation(true));
            locationClient.setLocationListener(location -> {
                if (location.getErrorCode() != 0) {
                    return;
                }
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                int type = myLocationStyle.getMyLocationType();
                if (type >= 1 && type <= 4) {
                    target = myLocation;
                    view.cameraChanged();
                } else {
                    view.invalidate();
                }
            });
        }
        locationClient.startLocation();
    }

    void stopLocating() {
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    // ---- Marker.Host / Polyline.Host

    @Override
    public void removeMarker(Marker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    @Override
    public void showInfoWindow(final Marker marker) {
        if (!markers.contains(marker)) {
            return;
        }
        View window = null;
        if (infoWindowAdapter != null) {
            window = infoWindowAdapter.getInfoWindow(marker);
            if (window == null) {
                window = infoWindowAdapter.getInfoContents(marker);
            }
        }
        hideInfoWindow(infoWindowMarker);
        // With no adapter, or with an adapter whose two methods both give null, this stub shows no
        // window at all, while AMap falls back to its default window built from the marker's title
        // and snippet.
        if (window == null) {
            return;
        }
        window.setOnClickListener(v -> {
            if (infoWindowClickListener != null) {
                infoWindowClickListener.onInfoWindowClick(marker);
            }
        });
        infoWindowMarker = marker;
        infoWindowView = window;
        view.addInfoWindow(window);
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker != null && marker == infoWindowMarker) {
            view.removeView(infoWindowView);
            infoWindowMarker = null;
            infoWindowView = null;
        }
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoWindowMarker;
    }

    @Override
    public void redraw() {
        view.invalidate();
    }

    // ---- taps, from MapView

    void onTap(float x, float y) {
        Context context = view.getContext();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            RectF rect = iconRect(context, marker);
            if (rect != null && rect.contains(x, y)) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
                    showInfoWindow(marker);
                }
                return;
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    void panBy(float dx, float dy) {
        double scale = worldSize(zoom);
        double x = worldX(target.longitude) * scale + dx;
        double y = worldY(target.latitude) * scale + dy;
        target = fromWorld(x / scale, y / scale);
        view.cameraChanged();
    }

    void applyPending() {
        if (pending != null && view.getWidth() > 0 && view.getHeight() > 0) {
            CameraUpdate update = pending;
            pending = null;
            moveCamera(update);
        }
    }

    // ---- projection (Web Mercator; world coordinates 0..1)

    RectF iconRect(Context context, Marker marker) {
        if (marker.getPosition() == null) {
            return null;
        }
        PointF p = toScreen(marker.getPosition());
        float w = 24 * view.getResources().getDisplayMetrics().density;
        float h = w;
        if (marker.getIcon() != null && marker.getIcon().getBitmap(context) != null) {
            w = marker.getIcon().getBitmap(context).getWidth();
            h = marker.getIcon().getBitmap(context).getHeight();
        }
        float left = p.x - marker.getAnchorU() * w;
        float top = p.y - marker.getAnchorV() * h;
        return new RectF(left, top, left + w, top + h);
    }

    PointF toScreen(LatLng latLng) {
        double scale = worldSize(zoom);
        PointF c = centre();
        float x = (float) ((worldX(latLng.longitude) - worldX(target.longitude)) * scale + c.x);
        float y = (float) ((worldY(latLng.latitude) - worldY(target.latitude)) * scale + c.y);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        double scale = worldSize(zoom);
        PointF c = centre();
        return fromWorld(worldX(target.longitude) + (x - c.x) / scale, worldY(target.latitude) + (y - c.y) / scale);
    }

    /** Size in pixels of the whole world at a zoom (256 dp tiles). */
    double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private PointF centre() {
        if (pointToCenter != null) {
            return new PointF(pointToCenter.x, pointToCenter.y);
        }
        return new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
    }

    private void fit(LatLngBounds bounds, int width, int height, int padding) {
        double west = worldX(bounds.southwest.longitude);
        double east = worldX(bounds.northeast.longitude);
        double north = worldY(bounds.northeast.latitude);
        double south = worldY(bounds.southwest.latitude);
        target = fromWorld((west + east) / 2, (north + south) / 2);
        double base = worldSize(0);
        double availW = Math.max(1, width - 2 * padding);
        double availH = Math.max(1, height - 2 * padding);
        double zx = east > west ? log2(availW / ((east - west) * base)) : MAX_ZOOM;
        double zy = south > north ? log2(availH / ((south - north) * base)) : MAX_ZOOM;
        zoom = clampZoom((float) Math.min(zx, zy));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }

    static double worldX(double lng) {
        return (lng + 180) / 360;
    }

    static double worldY(double lat) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double lng = x * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(lat, lng);
    }
}
