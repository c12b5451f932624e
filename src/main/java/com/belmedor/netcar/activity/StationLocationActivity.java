/*
 * Shows one station on an AMap map and offers a route to it. initView reads the station's
 * coordinates and name from the intent and takes the start point from LocationUtil's current
 * location model. It then places a flat marker, drawn from a generated view, at the station and
 * moves the camera so both points fit. Tapping bottom_layout passes start and end to
 * AMapUtil.jumpToAMapTransferPage. The lifecycle overrides forward onResume, onPause,
 * onSaveInstanceState and onDestroy to the MapView.
 */
package com.belmedor.netcar.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.netcar.R;

public class StationLocationActivity extends BaseActivity implements View.OnClickListener {
    private AMap aMap;
    MapView mMapView = null;
    private ImageView back_view;
    private TextView title_view;

    /**
     * The start fields stay 0.0 and startStationName stays null when no location model is
     * available.
     */
    private double startLat;
    private double startLng;
    private String startStationName;
    private double endLat;
    private double endLng;
    private String endStationName;

    private TextView station_name_view;
    private TextView distance_view;
    private LinearLayout bottom_layout;
    private UiSettings mUiSettings;

    /**
     * Passed to the view that draws the marker, together with the station name.
     */
    private String currentType = "";

    private LatLng endStation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_location_layout);
        initView(savedInstanceState);
    }

    private void initView(Bundle savedInstanceState) {
        currentType = getIntent().getStringExtra("type");

        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        back_view.setOnClickListener(this);
        title_view.setText("位置信息");

        station_name_view = (TextView) findViewById(R.id.station_name_view);
        distance_view = (TextView) findViewById(R.id.distance_view);
        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.map);
        // The MapView gets onCreate with the saved state before getMap is called on it.
        mMapView.onCreate(savedInstanceState);

        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        // The my-location layer shows the start icon, with a transparent circle stroke and fill so
        // only the icon is visible.
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.fragment_home_start_icon));// 设置图标样式
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Missing coordinate extras fall back to 0.0.
        endLat = getIntent().getDoubleExtra("lat", 0D);
        endLng = getIntent().getDoubleExtra("lng", 0D);
        endStation = new LatLng(endLat, endLng);
        endStationName = getIntent().getStringExtra("stationName");
        station_name_view.setText(endStationName);

        // Without a location model the start stays at (0, 0), and that point is still included in
        // the camera bounds below.
        if (LocationUtil.getLocationModel() != null) {
            startLat = LocationUtil.getLocationModel().getLat();
            startLng = LocationUtil.getLocationModel().getLng();
            startStationName = LocationUtil.getLocationModel().getPoiName();
        }

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(endStation);
        markerOption.draggable(false);
        // The marker icon is rendered from a view holding the station name, and the 0.5, 0.5
        // anchor centres it on the station.
        markerOption.icon(BitmapDescriptorFactory.fromView(ViewUtil.getShowLocationBitmapView(endStationName, currentType)));
        markerOption.setFlat(true);
        markerOption.anchor(0.5f, 0.5f);
        aMap.addMarker(markerOption);
        // The camera fits the box around start and end with 180 pixels of padding, so both points
        // stay clear of the screen edges.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getStationBounds(startLat, startLng, endLat, endLng), 180));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            finish();
        } else if (id == R.id.bottom_layout) {
            AMapUtil.jumpToAMapTransferPage(this, startLat, startLng, startStationName, endLat, endLng, endStationName);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 获取各个车站位置边界
     */
    private LatLngBounds getStationBounds(double startLat, double startLng, double endLat, double endLng) {
        // The builder grows a box to contain every included point. With identical start and end
        // the box has zero size.
        LatLngBounds.Builder builder = LatLngBounds.builder();// 这个方法是新Build出一个LatLngBounds.Builder的对象

        LatLng startS = new LatLng(startLat, startLng);
        LatLng endS = new LatLng(endLat, endLng);

        builder.include(startS);
        builder.include(endS);
        return builder.build();
    }

}
