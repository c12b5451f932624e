/*
 * Shows one point of interest passed in the intent as a PoisBean: its name and address in text
 * views, and a labelled marker on an AMap map centred on it. The MapView is created in initView,
 * and its lifecycle is forwarded from onCreate, onResume, onPause and onDestroy. Tapping the
 * go-there view builds start and end models from the current location and the point, then asks the
 * server for transfer plans with the NO_SUBWAY preference. If the answer suggests walking, the
 * trip goes to AMapUtil; otherwise TransferTypeActivity opens.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.model.PoisBean;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

public class BusPoiDetailActivity extends BaseActivity {
    /**
     * Read once in onCreate from the bean extra; the name, address and coordinates all come from
     * it, so the extra must be present.
     */
    PoisBean poisBean;
    TextView titleView,tvPoiName,tvPoiAdd,tvGoTher;

    MapView              mMapView  = null;
    private AMap         aMap;
    private UiSettings   mUiSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_poi_detail);
        poisBean= (PoisBean) getIntent().getSerializableExtra("bean");

        titleView=findViewById(R.id.title_view);
        tvPoiName=findViewById(R.id.tv_poi_name);
        tvPoiAdd=findViewById(R.id.tv_poi_address);
        tvGoTher=findViewById(R.id.tv_go_ther);
        titleView.setText(poisBean.getName());
        tvPoiName.setText(poisBean.getName());
        tvPoiAdd.setText(poisBean.getAddress());

        // The activity itself is the listener; onClick below first passes the view to
        // BaseActivity.
        tvGoTher.setOnClickListener(this);
        //初始化地图
        initView(savedInstanceState);
        // initView must run first, because it assigns aMap, which the marker is added to below.
        MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(poisBean.getLat(), poisBean.getLng()));
        options.draggable(false);
        // The marker image is built from an inflated layout whose text is the point's name; an
        // anchor of 0.5,0.5 centres that image on the coordinate.
        options.icon(BitmapDescriptorFactory.fromView(getBitmapView(poisBean.getName())));
        options.setFlat(true);
        options.anchor(0.5f, 0.5f);
        // The bean is attached to the marker as its object.
        aMap.addMarker(options).setObject(poisBean);
    }

    /**
     * Inflates the station marker layout without a parent and writes the given text into its
     * car_num_view; the caller turns the returned view into the marker bitmap.
     */
    public View getBitmapView(String numCar) {
        View view= LayoutInflater.from(this).inflate(R.layout.item_station_marker_layout, null);;
        //车辆数量
        TextView car_num_view =view.findViewById(R.id.car_num_view);
        car_num_view.setText(numCar);
        //车辆图标
        ImageView car_view =view.findViewById(R.id.car_view);
        return view;
    }

    private void initView(Bundle savedInstanceState) {
        mMapView =findViewById(R.id.map);
        // MapView needs onCreate with the saved state before getMap and the lifecycle calls that
        // follow.
        mMapView.onCreate(savedInstanceState);
        // aMap starts null, so on first creation the map and its UiSettings are fetched here.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        // Only panning and pinch zoom stay on; the zoom buttons, location button, tilt, rotation
        // and my-location layer are off.
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false); //禁止倾斜手势
        mUiSettings.setRotateGesturesEnabled(false); //禁止旋转手势
        aMap.setMyLocationEnabled(false);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);

        // Two separate camera moves: centre on the point, then set zoom level 12.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(poisBean.getLat(),poisBean.getLng())));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12f));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so that the map follows the activity's resume and pause.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map together with the activity.
        mMapView.onDestroy();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.tv_go_ther){
            // The start model is the current location; the end model is built from the point's
            // name and coordinates.
            getTransferTypeData(LocationUtil.getInstance(this).getMyLocation(),LocationUtil.getInstance(this).getEndLocation(poisBean.getName(),poisBean.getLat(),poisBean.getLng()));
        }
    }

    /**
     * 请求推荐
     */
    private void getTransferTypeData(SearchResultModel start,SearchResultModel end) {
        showLoadingProgressBar("加载中...");
        // The request uses the centres of both models, the time from ViewUtil.getTransferTime, the
        // LESS_COUNT and LESS_TIME constants and the NO_SUBWAY preference.
        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(start.getCenter(), end.getCenter(), ViewUtil.getTransferTime(), Contects.LESS_COUNT, Contects.LESS_TIME, "NO_SUBWAY"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String resultStr) {
                if(!StringUtils.isEmpty(resultStr)){
                    Gson gson = new Gson();
                    TransferModel transferModel = gson.fromJson(resultStr, TransferModel.class);
                    // When the plan suggests walking, the start and end coordinates and names go
                    // to AMapUtil.jumpToAMapTransferPage instead of the in-app plan list.
                    if(transferModel.isSuggestWalking()){
                        AMapUtil.jumpToAMapTransferPage(BusPoiDetailActivity.this,start.getCenter().getLat(),start.getCenter().getLng(),start.getName()
                                ,end.getCenter().getLat(),end.getCenter().getLng(),end.getName());
                    }else{
                        // The plan list receives both models, a fresh getTransferTime value and
                        // the same NO_SUBWAY preference.
                        Intent intent = new Intent(BusPoiDetailActivity.this, TransferTypeActivity.class);
                        intent.putExtra("startStationModel", start);
                        intent.putExtra("endStationModel", end);
                        intent.putExtra("start", ViewUtil.getTransferTime());
                        intent.putExtra("transferPreference", "NO_SUBWAY");
                        startActivity(intent);
                    }
                }else{
                    // An empty response still opens TransferTypeActivity with the same extras, so
                    // the user reaches the plan list either way.
                    Intent intent = new Intent(BusPoiDetailActivity.this, TransferTypeActivity.class);
                    intent.putExtra("startStationModel", start);
                    intent.putExtra("endStationModel", end);
                    intent.putExtra("start", ViewUtil.getTransferTime());
                    intent.putExtra("transferPreference", "NO_SUBWAY");
                    startActivity(intent);
                }

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                // Server-reported errors show their message as a toast; transport errors and
                // cancellation stay silent.
                ToastUtils.showCSToast(errorResultModel.getMessage());
            }

            @Override
            public void onError(Throwable e, boolean isFromCache) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Closes the loading bar shown when the transfer request started.
                closeLoadingProgressBar();
            }
        });
    }
}
