/*
 * Shows one bus line on an AMap map, with station markers, the route polyline and live bus markers
 * that refresh. onCreate reads the line, the selected station and the direction from the intent in
 * initView, draws the stations and the route, then calls getRunTimeInfo. That request's onFinished
 * queues message 0 on mainHandler ten seconds later, and the handler calls getRunTimeInfo again,
 * forming a polling loop that onDestroy stops. Tapping a station marker gives it the selected icon
 * and makes it the station the next poll asks about. The lifecycle overrides pass each activity
 * callback on to the MapView.
 */
package com.belmedor.bus.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.model.LineInfoModel;
import com.belmedor.bus.model.LineRunTimeInfoModel;
import com.belmedor.bus.model.StationBusModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.bus.view.MapViewUtil;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

public class BusLineMapActivity extends BaseActivity implements View.OnClickListener, AMap.OnMarkerClickListener {

    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private ImageView back_view;
    private TextView title_view;
    private ImageView my_location_btn;

    /**
     * Line passed under "model"; onCreate draws its station list and route points directly, so
     * both must be present.
     */
    private LineInfoModel currentLineInfo = null;
    private String lineNo;
    private String lineName;
    /**
     * Direction flag read from "isUpDown", 0 if absent, and sent unchanged in every run-time
     * request.
     */
    private int isUpDown;
    /**
     * Station whose label number is queried for live buses and whose marker uses the selected
     * icon; the first request reads it, so the intent must supply it.
     */
    private LineInfoModel.StationListBean currentSelectStation;
    /**
     * Station markers now on the map; onMarkerClick searches them by station id and swaps entries,
     * so the list must match what is drawn.
     */
    private List<Marker> stationMarkers = new ArrayList<>();

    /**
     * Bus markers from the latest poll, taken off the map before the next set is drawn.
     */
    private List<Marker> busMarkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_line_map_layout);
        initView(savedInstanceState);
        // initView must run first, because it reads the intent and obtains aMap, which the drawing
        // calls need.
        setMarkerListToMap(currentLineInfo.getStationList());
        setLineListToMap(currentLineInfo.getPointPreList());
        getRunTimeInfo(currentSelectStation);
    }

    private void initView(Bundle savedInstanceState) {
        currentLineInfo = (LineInfoModel) getIntent().getSerializableExtra("model");
        lineName = getIntent().getStringExtra("lineName");
        lineNo = getIntent().getStringExtra("lineNo");
        isUpDown = getIntent().getIntExtra("isUpDown", 0);
        currentSelectStation = (LineInfoModel.StationListBean) getIntent().getSerializableExtra("selectedStation");

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        back_view.setOnClickListener(this);
        title_view.setText(lineName);

        my_location_btn = (ImageView) findViewById(R.id.my_location_btn);
        my_location_btn.setOnClickListener(this);

        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The map and its UI settings are taken from the MapView once.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMarkerClickListener(this);

        //关闭地图放大缩小按钮
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setLogoPosition(2);

        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        // A fully transparent stroke and fill hide the accuracy circle, leaving only the custom
        // location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // Starting zoom only; setMarkerListToMap then animates the camera to fit every station.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.my_location_btn) {
            // Recentres on the location LocationUtil last stored; newLatLng changes only the
            // target, so the zoom stays.
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Removing pending message 0 stops the polling loop; onFinished also checks isDestroyed,
        // so a request already in flight does not reschedule it.
        mainHandler.removeMessages(0);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Draws one marker per station, anchored at bottom centre so the icon's tip sits on the
     * coordinate. Each marker carries its station bean, so clicks map back to stations by
     * stationId. The station matching currentSelectStation gets the selected icon, and the camera
     * then fits all stations.
     */
    private void setMarkerListToMap(List<LineInfoModel.StationListBean> markerOptionsList) {
        for (LineInfoModel.StationListBean options : markerOptionsList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(options.getLat(), options.getLng()));
            markerOptions.draggable(false);
            if (currentSelectStation != null && currentSelectStation.getStationId() == options.getStationId()) {
                markerOptions.icon(BitmapDescriptorFactory.fromView(MapViewUtil.getStationBitmapView(options.getStationName(), true)));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromView(MapViewUtil.getStationBitmapView(options.getStationName(), false)));
            }
            markerOptions.setFlat(true);
            markerOptions.anchor(0.5f, 1.0f);
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(options);
            stationMarkers.add(marker);
        }
        viewAllStations();
    }

    /**
     * Joins the route points, in list order, into a single solid 16-pixel polyline.
     */
    private void setLineListToMap(List<LineInfoModel.PointPreListBean> lineListToMap) {
        PolylineOptions options = new PolylineOptions();
        options.color(Color.parseColor("#0091E0"))
                .width(16);
        options.setDottedLine(false);
        for (LineInfoModel.PointPreListBean latLng : lineListToMap) {
            options.add(new LatLng(latLng.getPointLat(), latLng.getPointLng()));
        }
        aMap.addPolyline(options);
    }


    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(marker.getObject() instanceof LineInfoModel.StationListBean)) {
            return true;
        }
        Marker oldMarker = null;
        LineInfoModel.StationListBean oldSelectedStation = null;
        if (currentSelectStation != null) {
            for (Marker m : stationMarkers) {
                LineInfoModel.StationListBean temp = (LineInfoModel.StationListBean) m.getObject();
                if (currentSelectStation.getStationId() == temp.getStationId()) {
                    oldMarker = m;
                }
            }
        }
        // Tapping the station that is already selected changes nothing.
        if (marker.equals(oldMarker)) {
            return true;
        }
        if (oldMarker != null) {
            oldSelectedStation = (LineInfoModel.StationListBean) oldMarker.getObject();
        }
        currentSelectStation = (LineInfoModel.StationListBean) marker.getObject();
        // With no earlier selection, or none found by id, only the tapped marker is redrawn.
        if (oldMarker != null) {
            addMarkerToMap(oldSelectedStation, false);
            addMarkerToMap(currentSelectStation, true);
            oldMarker.remove();
            marker.remove();
            stationMarkers.remove(oldMarker);
            stationMarkers.remove(marker);
        } else {
            addMarkerToMap(currentSelectStation, true);
            marker.remove();
            stationMarkers.remove(marker);
        }
        viewAllStations();
        return true;
    }

    /**
     * The parameter shadows the field of the same name, so this draws whichever station is passed
     * and appends its new marker to stationMarkers.
     */
    private void addMarkerToMap(LineInfoModel.StationListBean currentSelectStation, boolean isSelected) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(currentSelectStation.getLat(), currentSelectStation.getLng()));
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromView(MapViewUtil.getStationBitmapView(currentSelectStation.getStationName(), isSelected)));
        markerOptions.setFlat(true);
        markerOptions.anchor(0.5f, 1.0f);
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(currentSelectStation);
        stationMarkers.add(marker);
    }

    /**
     * Takes the previous poll's bus markers off the map, then draws one centre-anchored marker per
     * bus, labelled with its number. The bus model is attached so onMarkerClick can tell these
     * apart from stations.
     */
    private void addBusesToMap(List<StationBusModel> buses) {
        for (Marker m : busMarkers) {
            m.remove();
        }
        for (StationBusModel bus : buses) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(bus.getLat(), bus.getLng()));
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromView(MapViewUtil.getBusBitmapView(bus.getBusNo())));
            markerOptions.setFlat(true);
            markerOptions.anchor(0.5f, 0.5f);
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(bus);
            busMarkers.add(marker);
        }
    }

    private LatLngBounds getAllMarkerBounds(List<StationBusModel> buses) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (StationBusModel bus : buses) {
            builder.include(new LatLng(bus.getLat(), bus.getLng()));
        }
        return builder.build();
    }

    /**
     * Fits every station into view with 180-pixel padding; any failure while building the bounds
     * or moving the camera is printed and ignored, and the camera stays where it was.
     */
    private void viewAllStations() {
        try {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LineInfoModel.StationListBean bean : currentLineInfo.getStationList()) {
                builder.include(new LatLng(bean.getLat(), bean.getLng()));
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 180));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is built, so it runs on the main thread; message 0 refreshes
     * buses for whichever station is selected at that moment.
     */
    protected Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                getRunTimeInfo(currentSelectStation);
            }
        }
    };

    /**
     * The parameter shadows the field, and the handler passes the field in; the request is built
     * from the line number, the direction and the station's label number.
     */
    private void getRunTimeInfo(LineInfoModel.StationListBean currentSelectStation) {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getBusRunTimeInfo(lineNo, isUpDown, currentSelectStation.getLabelNo()), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for an empty body, so the null check skips drawing in that
                // case.
                LineRunTimeInfoModel runTimeInfoModel = new Gson().fromJson(result, LineRunTimeInfoModel.class);
                if (runTimeInfoModel != null) {
                    addBusesToMap(runTimeInfoModel.getBusList());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
                // After the activity is destroyed no further poll is scheduled.
                if (isDestroyed()) {
                    return;
                }
                // 每10秒刷新一次车辆实时位置
                mainHandler.removeMessages(0);
                mainHandler.sendEmptyMessageDelayed(0, 10000);
            }
        });
    }
}
