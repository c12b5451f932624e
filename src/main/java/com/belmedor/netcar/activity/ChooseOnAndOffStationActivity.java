/*
 * Lets the user pick a boarding or alighting station on a map around a point passed in the
 * starting intent. On create it reads that point and its station and asks the server for stations
 * near the point. It then swaps the current selection for the matching server entry and requests a
 * walking route between the point and the selected station. Each walking-route result clears the
 * map and redraws the route, one endpoint marker, every station marker with the selected one
 * highlighted, and the name and distance labels. Tapping a station marker changes the selection
 * and repeats the route search, and tapping the bottom bar returns the selected station to the
 * caller.
 */
package com.belmedor.netcar.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.model.ResponseLaunchCarpoolModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.amap.WalkRouteOverlay;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上车站点（从地图上显示选择站点，默认高亮选取的上车站点）
 * 选择下车站点（从地图工显示选择默认高亮选取的下车站点）
 */

public class ChooseOnAndOffStationActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener,AMap.OnMarkerClickListener{

    /**
     * Assigned in initView and forwarded the lifecycle calls in onDestroy, onResume, onPause and
     * onSaveInstanceState, so it has to be set in onCreate before any of those run.
     */
    MapView mMapView = null;
    private AMap aMap;//地图控制器对象
    private RouteSearch mRouteSearch;//定义 RouteSearch 类对象，路线搜索类。
    /**
     * Holds the latest walking result that had at least one path; only its first path and its
     * start and target positions are read.
     */
    private WalkRouteResult mWalkRouteResult;//步行详情结果对象
    private UiSettings mUiSettings;

    private ImageView back_view;
    private TextView title_view;
    private TextView distance_view;
    private LinearLayout bottom_layout;
    private TextView station_name_view;//站点名称

    /**
     * searchRouteResult overwrites both endpoints from poiModel and currentSelectStation when
     * currentType matches either flag, so these initial values are used only for any other type.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(34.833052, 113.548417);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(34.792224, 113.583554);//终点
    /**
     * 当前查询的路线，默认为步行路线查询
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Read from the "type" extra and compared with the boarding and alighting flags to pick the
     * title, the direction of the route and which endpoint marker is drawn.
     */
    private String currentType="";
    /**
     * Read from the "poi" extra. Its lat/lng is the fixed end of every route, and its station's
     * company id scopes the nearby-station request.
     */
    private ResponseLaunchCarpoolModel.StationBean poiModel=null;
    /**
     * Null until the nearby-station request succeeds. The first route search starts from that
     * success, and the station markers whose taps start later searches are drawn from this list,
     * so it is set before any route result reaches setMarkerList.
     */
    private List<ResponseLaunchCarpoolModel.StationBean.StationIdBean> stationList;
    /**
     * Starts as the station inside poiModel, is replaced by the server entry with the same id,
     * then by whichever station marker is tapped; its id decides which marker is drawn highlighted
     * and it is what the bottom bar returns.
     */
    private ResponseLaunchCarpoolModel.StationBean.StationIdBean currentSelectStation=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_on_and_off_station_layout);
        // Must run before the request below, because it reads poiModel and currentType from the
        // intent and builds the map and RouteSearch that the request's callback uses.
        initView(savedInstanceState);
        //当前位置附近的站点列表
        searchPoiAroundStation(poiModel);
    }

    private void initView(Bundle savedInstanceState) {
        // Expects the starting intent to carry a StationBean under "poi" whose station is set, and
        // the selection flag under "type".
        poiModel = (ResponseLaunchCarpoolModel.StationBean) getIntent().getSerializableExtra("poi");
        currentSelectStation=poiModel.getStation();
        currentType = getIntent().getStringExtra("type");
        back_view = (ImageView) findViewById(R.id.back_view);
        title_view = (TextView) findViewById(R.id.title_view);
        back_view.setOnClickListener(this);

        if(Contects.CHOOSE_ON_STATION_FLAG.equals(currentType)){
            title_view.setText("选择上车站点");
        }else if(Contects.CHOOSE_OFF_STATION_FLAG.equals(currentType)){
            title_view.setText("选择下车站点");
        }

        station_name_view = (TextView) findViewById(R.id.station_name_view);
        distance_view = (TextView) findViewById(R.id.distance_view);

        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);

        mMapView = (MapView) findViewById(R.id.map);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // aMap is still null on this first call, so the controller and its UiSettings are fetched
        // here before the settings below are applied.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        }

        aMap.setOnMarkerClickListener(this);

        mUiSettings.setZoomControlsEnabled(false);//控制是否显示缩放按钮，设置为true表示显示，设置为false表示不显示。
        mUiSettings.setMyLocationButtonEnabled(false);//控制定位按钮是否显示，设置为true表示显示，设置为false表示隐藏。
        mUiSettings.setScrollGesturesEnabled(true);//控制能否滑动地图，设置为true表示可以滑动，设置为false表示不能滑动。
        mUiSettings.setZoomGesturesEnabled(true);//控制能否缩放地图，设置为true表示能够通过手势缩放地图，设置为false表示不能通过手势缩放地图。
        mUiSettings.setTiltGesturesEnabled(false);//控制能否倾斜地图，设置为true表示能够通过手势倾斜地图，设置为false表示不能通过通过倾斜地图。
        mUiSettings.setRotateGesturesEnabled(false);//控制能否旋转地图，设置为true表示能够通过手势旋转地图，设置为false表示不能通过手势旋转地图。

        aMap.setMyLocationEnabled(true);//为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位。
        MyLocationStyle locationStyle = new MyLocationStyle();// 自定义定位蓝点图标
        locationStyle.myLocationType(5);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));//图标
        // Alpha 0 makes the accuracy circle's border and fill invisible, leaving only the custom
        // icon.
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        locationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(locationStyle);//设置定位蓝点的Style
        aMap.setMapType(4);

        //构造 RouteSearch 对象，并设置监听。
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // The point and the station swap roles with the type: boarding walks from the point to the
        // station, and alighting walks from the station to the point.
        if(Contects.CHOOSE_ON_STATION_FLAG.equals(currentType)){
            mStartPoint = new LatLonPoint(poiModel.getLat(),poiModel.getLng());
            mEndPoint = new LatLonPoint(currentSelectStation.getLocation().getLat(),currentSelectStation.getLocation().getLng());
        }else if(Contects.CHOOSE_OFF_STATION_FLAG.equals(currentType)){
            mStartPoint = new LatLonPoint(currentSelectStation.getLocation().getLat(),currentSelectStation.getLocation().getLng());
            mEndPoint = new LatLonPoint(poiModel.getLat(),poiModel.getLng());
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // mode is passed straight to WalkRouteQuery, and every caller here passes 0; the call
        // returns at once and the map changes only in onWalkRouteSearched.
        if (routeType == ROUTE_TYPE_DRIVE) {// 步行路径规划

            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }



    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_view) {
            // Finishing without setResult gives the caller the default cancelled result and no
            // station.
            finish();
        } else if (id == R.id.bottom_layout) {
            Intent intent = new Intent();
            intent.putExtra("station",currentSelectStation);
            // The caller receives the chosen station under "station", with
            // Contects.RESULT_UPDATE_START_AND_END_STATION as the result code.
            setResult(Contects.RESULT_UPDATE_START_AND_END_STATION,intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Required by OnRouteSearchListener; only walking queries are sent here, so the bus, driving
     * and riding callbacks do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        // 1000 is taken as success; any other code shows the network-error toast and leaves the
        // map and labels as they were.
        if (errorCode == 1000) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                // An empty path list shows the no-data toast.
                if (walkRouteResult.getPaths().size() > 0) {
                    mWalkRouteResult = walkRouteResult;//当前站点到目的地的详情（包括时间，距离，路线规划）
                    // Only the first path is drawn and measured; a null entry returns before
                    // anything on the map or in the labels changes.
                    final WalkPath walkPath = mWalkRouteResult.getPaths().get(0);
                    if(walkPath == null){
                        return;
                    }

                    // Clearing also removes the previous station markers, which is why every
                    // result redraws them below.
                    aMap.clear();// 清理地图上的所有覆盖物

                    //上车点
                    StartAndEndMarkerModel startMarkerModel = new StartAndEndMarkerModel();
                    // Both overlay endpoint models use type 0 and take their positions from the
                    // result's start and target, not from mStartPoint and mEndPoint.
                    startMarkerModel.setType(0);
                    startMarkerModel.setLatlng(AMapUtil.convertToLatLng(mWalkRouteResult.getStartPos()));
                    //下车点
                    StartAndEndMarkerModel endMarkerModel = new StartAndEndMarkerModel();
                    endMarkerModel.setType(0);
                    endMarkerModel.setLatlng(AMapUtil.convertToLatLng(mWalkRouteResult.getTargetPos()));

                    WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                            this, aMap, walkPath,
                            startMarkerModel,
                            endMarkerModel,
                            null);
                    walkRouteOverlay.setNodeIconVisibility(false);//隐藏转弯的节点
                    walkRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    walkRouteOverlay.setIsPicfulline(false);//是否用箭头线展示路线
                    walkRouteOverlay.setThroughPointIconVisibility(true);//设置转弯节点标志是否可见
                    walkRouteOverlay.removeFromMap();
                    walkRouteOverlay.addToMap();
                    // Called after addToMap, so the camera fits the route just drawn.
                    walkRouteOverlay.zoomToSpan();

                    //添加监视点标记物
                    if(Contects.CHOOSE_ON_STATION_FLAG.equals(currentType)){
                        MarkerOptions startMarkerOptions = new MarkerOptions();
                        startMarkerOptions.position(new LatLng(mStartPoint.getLatitude(),mStartPoint.getLongitude()));
                        startMarkerOptions.draggable(false);//设置Marker不可拖动
                        startMarkerOptions.icon(BitmapDescriptorFactory.fromView(ViewUtil.getStartOrEndStationBitmapView("","起点",0,0)));
                        startMarkerOptions.setFlat(true);//设置marker平贴地图效果
                        startMarkerOptions.anchor(0.5f,0.5f);
                        aMap.addMarker(startMarkerOptions);
                    }else if(Contects.CHOOSE_OFF_STATION_FLAG.equals(currentType)){
                        MarkerOptions endMarkerOptions = new MarkerOptions();
                        endMarkerOptions.position(new LatLng(mEndPoint.getLatitude(),mEndPoint.getLongitude()));
                        endMarkerOptions.draggable(false);//设置Marker不可拖动
                        endMarkerOptions.icon(BitmapDescriptorFactory.fromView(ViewUtil.getStartOrEndStationBitmapView("","终点",1,0)));
                        endMarkerOptions.setFlat(true);//设置marker平贴地图效果
                        // Anchor (0.5, 1.0) puts the icon's bottom centre on the point, while the
                        // start marker above is centred.
                        endMarkerOptions.anchor(0.5f,1.0f);
                        aMap.addMarker(endMarkerOptions);
                    }

                    //站点列表markerList
                    setMarkerList(stationList);

                    station_name_view.setText(currentSelectStation.getName());
                    // The path distance in metres is cast to int, truncating, so 356.8 shows as
                    // 356, in larger bold orange text between the prefix and the unit.
                    String distance = "距当前 "+"<font color='#FF7F00'><big><b>"+ (int) walkPath.getDistance()+"<b/></big></font>"+" 米";
                    distance_view.setText(Html.fromHtml(distance));
                } else {
                    ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast("网络异常，请稍后再试！");
        }
    }

    /**
     * Adds one flat, non-draggable, centred marker per station. Each icon is built from the
     * station name, whether its id equals the current selection's id and currentType, so the
     * station with the selected id is drawn highlighted. Each marker keeps its StationIdBean as
     * its object for onMarkerClick.
     */
    private void setMarkerList(List<ResponseLaunchCarpoolModel.StationBean.StationIdBean> stationList) {
        for(ResponseLaunchCarpoolModel.StationBean.StationIdBean model:stationList){
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(model.getLocation().getLat(), model.getLocation().getLng()));
            markerOptions.draggable(false);//设置Marker不可拖动
            markerOptions.icon(BitmapDescriptorFactory.fromView(ViewUtil.getChooseStationBitmapView(model.getName(),currentSelectStation.getId().equals(model.getId()),currentType)));
            markerOptions.setFlat(true);//设置marker平贴地图效果
            markerOptions.anchor(0.5f,0.5f);
            Marker marker = aMap.addMarker(markerOptions);
            marker.setObject(model);
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers with no attached object, such as the endpoint marker, are ignored; a station
        // marker becomes the selection and starts a new walking search, whose result redraws the
        // highlight and the labels.
        if(marker.getObject()!=null){
            ResponseLaunchCarpoolModel.StationBean.StationIdBean station = (ResponseLaunchCarpoolModel.StationBean.StationIdBean) marker.getObject();
            this.currentSelectStation = station;
            searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        }
        // Returning true consumes every marker click, so the map skips its own default
        // marker-click handling.
        return true;
    }



    /**
     * 查询当前位置附近的站点列
     */
    private void searchPoiAroundStation(final ResponseLaunchCarpoolModel.StationBean poiModel) {
        // The query uses the company id of the passed station and the point's coordinates; on
        // success the callback starts the first route search.
        HttpUtils.getSington().get(
                ServerNetCarURL.getSearchPoiAroundStationParams(
                        poiModel.getStation().getCompanyId(),
                        poiModel.getLat(),
                        poiModel.getLng()),
                new HttpUtils.HttpCallback() {
                    @Override
                    public void onSuccess(String result) {
                        stationList = new Gson().fromJson(result, new TypeToken<ArrayList<ResponseLaunchCarpoolModel.StationBean.StationIdBean>>() {
                        }.getType());
                        // Replaces the selection with the server entry that has the same id, so
                        // its name and location come from this list. The loop does not stop at a
                        // match, so with duplicate ids the last entry wins; with no match the
                        // station from the intent stays.
                        for(ResponseLaunchCarpoolModel.StationBean.StationIdBean stationModle:stationList){
                            if(stationModle.getId().equals(ChooseOnAndOffStationActivity.this.currentSelectStation.getId())){
                                ChooseOnAndOffStationActivity.this.currentSelectStation = stationModle;
                            }
                        }
                        // Runs only after stationList is stored, because the route callback draws
                        // markers from it.
                        searchRouteResult(ROUTE_TYPE_DRIVE, 0);
                    }

                    @Override
                    public void onCommonError(ErrorResultModel returnData) {
                        // With this status, and with any other error, nothing is drawn and no
                        // route search runs; a toast tells the user why.
                        if (returnData.getStatus() == 70001) {//附近为查到相关站点信息
                            ToastUtils.showCSToast("对不起，没有搜索到相关数据！");
                            return;
                        }
                        ToastUtils.showCSToast("网络异常，请稍后再试！");
                    }

                    // Transport failures and cancellations show nothing and start no route search,
                    // so the map keeps only its location layer.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }
}
