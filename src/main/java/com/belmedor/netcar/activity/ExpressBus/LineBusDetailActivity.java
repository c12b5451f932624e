/*
 * Shows one express bus line. It loads the line by id from the server and fills a horizontal shift
 * list and a station list. It then draws the driving route through every station on an AMap map.
 * Each station carries a type flag: 1 for boarding, 2 for alighting and 0 for none. Flags are
 * preset after loading and changed by taps on the station list. getStartAndEndStations reads the
 * flags back with the selected shift's times. The bottom bar uses them to open ticket buying, and
 * the map button uses them to open a transfer route to the boarding station.
 */
package com.belmedor.netcar.activity.ExpressBus;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;
import com.belmedor.netcar.R;
import com.belmedor.netcar.adapter.LineBusSiteListAdapter;
import com.belmedor.netcar.adapter.ShiftListAdapter;
import com.belmedor.netcar.model.Flight;
import com.belmedor.netcar.model.LineBusDetailModel;
import com.belmedor.netcar.model.LineBusSiteModel;
import com.belmedor.netcar.model.StartAndEndMarkerModel;
import com.belmedor.netcar.model.ThroughMarkerModel;
import com.belmedor.netcar.utils.ServerNetCarURL;
import com.belmedor.netcar.utils.amap.DrivingRouteOverlay;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 班线车：线路详细
 */
public class LineBusDetailActivity extends BaseActivity implements View.OnClickListener, LineBusSiteListAdapter.GoCheckMap, RouteSearch.OnRouteSearchListener {
    /**
     * Horizontal shift list; its selected index picks which shift's time list the stations show
     * and which shift name goes to ticket buying.
     */
    ShiftListAdapter shiftAdapter;
    /**
     * Station list; its onClickNum is 0 when the next tap picks a new boarding station and 1 when
     * the next tap picks the alighting station.
     */
    LineBusSiteListAdapter siteAdapter;
    RecyclerView recyclerView;
    ListView site_listview;
    /**
     * Null until getLineDetail succeeds; the bottom-bar click reads it only after
     * getStartAndEndStations found an alighting station, which cannot happen while it is null.
     */
    LineBusDetailModel lineBusDetailModel;
    /**
     * id_2 is the line id; upId and downId are optional station ids that preselect boarding and
     * alighting, with empty or "0" meaning none.
     */
    String id_2, upId, downId;
    /**
     * Waypoints for the route query: every station except the first and last, in list order,
     * rebuilt by each searchRouteResult call.
     */
    List<LatLonPoint> latLonPointList;
    private TextView title_view;
    private LinearLayout bottom_layout;
    ImageView back_view, return_center;
    private AMap aMap;
    private UiSettings mUiSettings;
    MapView mMapView = null;
    /**
     * Registered with this activity as listener, so drive results arrive in onDriveRouteSearched.
     */
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Passed to the overlay's addToMap; it is never reassigned in this class.
     */
    private boolean isValid = true;
    /**
     * Null until a route has been drawn, so the recenter button does nothing before then.
     */
    LatLngBounds latLngBounds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_bus_detail);
        id_2 = getIntent().getStringExtra("id");
        upId = getIntent().getStringExtra("upid");
        downId = getIntent().getStringExtra("downid");
        // Views and adapters must exist before getLineDetail, whose callback fills them.
        initView();
        mMapView = findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        mUiSettings.setZoomControlsEnabled(false);// 设置地图默认的缩放按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(false);//设置定位按钮是否可用
        mUiSettings.setScrollGesturesEnabled(true);//设置滑动是否可用
        mUiSettings.setZoomGesturesEnabled(true);//设置缩放是否可用
        mUiSettings.setTiltGesturesEnabled(false);//设置倾斜是否可用
        mUiSettings.setRotateGesturesEnabled(false);//设置旋转是否可用

        // Continuous location with a custom icon and a translucent accuracy circle; the blue dot
        // does not pull the camera, so the route view stays put.
        aMap.setMyLocationEnabled(true);//显示定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);//连续定位、蓝点不会移动到地图中心点，定位点依照设备方向旋转，并且蓝点会跟随设备移动。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(180, 3, 145, 255));//设置圆形的边框颜色
        myLocationStyle.strokeWidth(5);//设置圆形的边框粗细
        myLocationStyle.radiusFillColor(Color.argb(10, 0, 0, 180));//设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图
        // Moves to the last known position only when one exists; a successful route search later
        // replaces this view with the route bounds.
        if (LocationUtil.getLocationModel() != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }
        // 构造 RouteSearch 对象
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Called last, because its success callback uses the adapters, the map and mRouteSearch
        // set up above.
        getLineDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView must get each lifecycle call of its activity, here and in onPause and
        // onDestroy.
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
        mMapView.onDestroy();
    }

    private void initView() {
        back_view = findViewById(R.id.back_view);
        back_view.setOnClickListener(this);

        title_view = this.findViewById(R.id.title_view);
        // Blank until the line number arrives in getLineDetail.
        title_view.setText("");
        recyclerView = this.findViewById(R.id.recyclerView);
        shiftAdapter = new ShiftListAdapter(this);
        recyclerView.setAdapter(shiftAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        site_listview = findViewById(R.id.site_listview);
        siteAdapter = new LineBusSiteListAdapter(this);
        siteAdapter.setGoCheckMap(this);
        site_listview.setAdapter(siteAdapter);
        return_center = findViewById(R.id.return_center);
        return_center.setOnClickListener(this);
        bottom_layout = findViewById(R.id.bottom_layout);
        bottom_layout.setOnClickListener(this);
        // Selecting a shift swaps the station times to that shift's list; position is taken as an
        // index into the flight list.
        shiftAdapter.setOnItemClickListener(new ShiftListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                shiftAdapter.setSelect(position);
                if (lineBusDetailModel != null && lineBusDetailModel.getFlightList() != null) {
                    siteAdapter.setTime(lineBusDetailModel.getFlightList().get(position).getData());
                }
            }
        });
        // Two-tap cycle. With onClickNum 0, a tap clears all flags, marks the tapped station as
        // boarding and sets onClickNum to 1. With onClickNum 1, tapping another station finds the
        // boarding index i. If i is before the tapped station, the tapped one becomes alighting.
        // Otherwise they swap roles, so boarding always precedes alighting: with boarding at 4 and
        // a tap at 2, station 2 boards and 4 alights. Tapping the boarding station again changes
        // nothing and keeps onClickNum at 1.
        site_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (siteAdapter.getOnClickNum() == 0) {
                    clearType();
                    siteAdapter.getList().get(position).setType(1);
                    siteAdapter.setOnClickNum(1);
                } else if (siteAdapter.getOnClickNum() == 1) {
                    if (siteAdapter.getList().get(position).getType() != 1) {
                        for (int i = 0; i < siteAdapter.getList().size(); i++) {
                            if (siteAdapter.getList().get(i).getType() == 1) {
                                // 下车点必须在上车点之后，否则两者互换
                                if (i < position) {
                                    siteAdapter.getList().get(position).setType(2);
                                } else {
                                    siteAdapter.getList().get(position).setType(1);
                                    siteAdapter.getList().get(i).setType(2);
                                }
                                siteAdapter.setOnClickNum(0);
                                break;
                            }
                        }
                    }

                }
            }
        });
    }

    /**
     * Resets every station in the adapter list to type 0.
     */
    void clearType() {
        for (LineBusSiteModel siteModel : siteAdapter.getList()) {
            siteModel.setType(0);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_view) {
            finish();
        } else if (viewId == R.id.bottom_layout) {
            // Recomputed on each click so the current flags and selected shift are used.
            getStartAndEndStations();
            if (endStation == null) {
                ToastUtils.showCSToast("请选择下车站点");
            } else {
                Intent intent = new Intent();
                intent.setClass(LineBusDetailActivity.this, LineBusTicketBuyingActivity.class);
                // The line number, line id, selected shift name, chosen boarding and alighting
                // stations and the line's first and last stations go to ticket buying.
                intent.putExtra("lineNo", lineBusDetailModel.getLineNo());
                intent.putExtra("id", lineBusDetailModel.getFastLineId());
                intent.putExtra("flight", lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getName());
                intent.putExtra("upStation", startStation);
                intent.putExtra("downStation", endStation);
                intent.putExtra("startStation", lineBusDetailModel.getStations().get(0));
                intent.putExtra("endStation", lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1));
                LineBusDetailActivity.this.startActivity(intent);
            }
        } else if (viewId == R.id.return_center) {
            if (latLngBounds != null) {
                // Fits the last drawn route again with 180 px padding.
                aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 180));
            }
        }
    }

    /**
     * Needs a boarding station with nonzero latitude and longitude and a name, then opens AMap
     * transfer routing from the current location to it.
     */
    @Override
    public void onClickCheckMap(int position) {
        getStartAndEndStations();
        if (startStation == null) {
            ToastUtils.showCSToast("请选择上车点");
        } else {
            if (startStation.getLocation() != null && startStation.getLocation().getLat() != 0 && startStation.getLocation().getLng() != 0 && !StringUtils.isEmpty(startStation.getName())) {
                AMapUtil.jumpToAMapTransferPage(this, LocationUtil.getLocationModel().getLat(),
                        LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(),
                        startStation.getLocation().getLat(), startStation.getLocation().getLng(), startStation.getName());
            } else {
                ToastUtils.showCSToast("上车点位置信息错误");
            }
        }
    }

    private void getLineDetail() {
        // GET request with the current city code and the line id; the body is parsed by Gson into
        // the whole model.
        HttpUtils.getSington().get(ServerNetCarURL.getlineDetail(Contects.getCurrentCityCode(), id_2), new HttpUtils.HttpCallback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                lineBusDetailModel = new Gson().fromJson(result, new TypeToken<LineBusDetailModel>() {
                }.getType());
                // An empty or unparsable-to-null body leaves the screen as it is.
                if (lineBusDetailModel == null) {
                    return;
                }
                title_view.setText(lineBusDetailModel.getLineNo());
                // Needs at least one station and one shift; otherwise nothing is listed or drawn.
                if (lineBusDetailModel != null && lineBusDetailModel.getStations().size() > 0 && lineBusDetailModel.getFlightList().size() > 0) {
                    shiftAdapter.setData(lineBusDetailModel.getFlightList());
                    siteAdapter.setList(lineBusDetailModel.getStations());
                    // Stations start with the first shift's times.
                    siteAdapter.setTime(lineBusDetailModel.getFlightList().get(0).getData());
                    // Limits the list to about five rows when there are more. With 8 stations
                    // whose rows total 800 px, the height becomes 800 * 5 / 8 = 500 px. Integer
                    // division rounds down.
                    if (siteAdapter.getCount() > 5) {
                        int h = ViewUtil.getTotalHeightofListView(site_listview); // 所有子项的高度
                        ViewGroup.LayoutParams params = site_listview.getLayoutParams();
                        params.height = h * 5 / siteAdapter.getCount();
                        site_listview.setLayoutParams(params);
                    }
                    boolean ups = false;
                    boolean downs = false;
                    for (int i = 0; i < siteAdapter.getList().size(); i++) {
                        // "0" or empty upid/downid means no station was passed in. Ids are matched
                        // as strings. If both ids match the same station, type 2 wins because it
                        // is set second.
                        if (!StringUtils.isEmpty(upId) && !"0".equals(upId)) {
                            if (siteAdapter.getItem(i).getId().equals(upId)) {
                                siteAdapter.getItem(i).setType(1);
                                ups = true;
                            }
                        }
                        if (!StringUtils.isEmpty(downId) && !"0".equals(downId)) {
                            if (siteAdapter.getItem(i).getId().equals(downId)) {
                                siteAdapter.getItem(i).setType(2);
                                downs = true;
                            }
                        }
                    }
                    // Without a matching upid, the first station boards; without a matching
                    // downid, the last station alights. With upid "0" and downid matching station
                    // 3 of 6, station 0 boards and station 3 alights.
                    if (!ups) {
                        lineBusDetailModel.getStations().get(0).setType(1);
                    }
                    if (!downs) {
                        lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).setType(2);
                    }
                    // The next tap starts a fresh boarding choice and clears these preset flags.
                    siteAdapter.setOnClickNum(0);
                    // 16 is passed unchanged as the drive mode of the query.
                    searchRouteResult(16);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
            }
        });
    }

    public void searchRouteResult(int routeType) {
        // The first and last stations are the route's ends, read as non-null locations. With a
        // single station both ends are the same point and there are no waypoints.
        final LatLonPoint mStartPoint = new LatLonPoint(lineBusDetailModel.getStations().get(0).getLocation().getLat(), lineBusDetailModel.getStations().get(0).getLocation().getLng());
        final LatLonPoint mEndPoint = new LatLonPoint(lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).getLocation().getLat(), lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).getLocation().getLng());

        if (mStartPoint == null) {
            ToastUtils.showCSToast("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtils.showCSToast("终点未设置");
        }
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        latLonPointList = new ArrayList<>();
        for (int i = 0; i < lineBusDetailModel.getStations().size(); i++) {
            if (i != 0 && i != lineBusDetailModel.getStations().size() - 1) {
                latLonPointList.add(new LatLonPoint(lineBusDetailModel.getStations().get(i).getLocation().getLat(), lineBusDetailModel.getStations().get(i).getLocation().getLng()));
            }
        }
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeType, latLonPointList, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        // Asynchronous; the map is drawn only when onDriveRouteSearched is called back.
        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Clears all earlier markers and overlays before drawing a result or showing an error.
        aMap.clear();
        // Only errorCode 1000 takes the drawing path; any other code is shown as a raw number in a
        // toast.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    if (drivePath == null) {
                        return;
                    }
                    // Every intermediate station gets a named through-point marker of type 2 at
                    // its own coordinates.
                    List<ThroughMarkerModel> throughMarkerModels = new ArrayList<>();
                    for (int i = 0; i < lineBusDetailModel.getStations().size(); i++) {
                        if (i != 0 && i != lineBusDetailModel.getStations().size() - 1) {
                            throughMarkerModels.add(new ThroughMarkerModel(2, lineBusDetailModel.getStations().get(i).getName(), new LatLonPoint(lineBusDetailModel.getStations().get(i).getLocation().getLat(), lineBusDetailModel.getStations().get(i).getLocation().getLng())));
                        }
                    }
                    // The end markers carry the first and last station names but sit at the start
                    // and target positions given in the search result.
                    StartAndEndMarkerModel start = new StartAndEndMarkerModel();
                    start.setType(1);
                    start.setStationName(lineBusDetailModel.getStations().get(0).getName());
                    start.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getStartPos()));

                    StartAndEndMarkerModel end = new StartAndEndMarkerModel();
                    end.setType(1);
                    end.setStationName(lineBusDetailModel.getStations().get(lineBusDetailModel.getStations().size() - 1).getName());
                    end.setLatlng(AMapUtil.convertToLatLng(mDriveRouteResult.getTargetPos()));
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath, start,
                            end, throughMarkerModels);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.setIsPicfulline(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    // Removes this overlay's own items before adding them.
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap(isValid);
                    // Saved for the recenter button, then the camera fits the route with 180 px
                    // padding.
                    latLngBounds = drivingRouteOverlay.getMapLatLngBounds();
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 180));
                } else if (result != null && result.getPaths() == null) {
                    ToastUtils
                            .showCSToast("对不起，没有搜索到相关数据！");
                }

            } else {
                ToastUtils
                        .showCSToast("对不起，没有搜索到相关数据！");
            }
        } else {
            ToastUtils.showCSToast(errorCode + "");

        }
    }

    /**
     * Filled only by getStartAndEndStations, which sets both to null at the start of each call.
     */
    LineBusSiteModel startStation, endStation;

    /**
     * The bus, ride and walk callbacks are required by the listener interface; only drive queries
     * are issued here.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    /**
     * Fills the stations only when the model is loaded, the selected shift index is within the
     * flight list and that shift has one time per station. Otherwise both stay null and callers
     * show their "choose a station" toasts.
     */
    public void getStartAndEndStations() {
        startStation = null;
        endStation = null;
        if (lineBusDetailModel != null && shiftAdapter.getSelect() < lineBusDetailModel.getFlightList().size() && lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().size() == lineBusDetailModel.getStations().size()) {
            // Time entry i belongs to station i. The first station gets its time as is, and any
            // later boarding or alighting station gets it with a fixed prefix. If several stations
            // share a type, the last one wins.
            for (int i = 0; i < lineBusDetailModel.getStations().size(); i++) {
                if (lineBusDetailModel.getStations().get(i).getType() == 1) {
                    startStation = lineBusDetailModel.getStations().get(i);
                    if (i == 0) {
                        // setTime changes the station model itself, and onClick then passes that
                        // model to ticket buying.
                        startStation.setTime(lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                    } else {
                        startStation.setTime("预计" + lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                    }
                } else if (lineBusDetailModel.getStations().get(i).getType() == 2) {
                    endStation = lineBusDetailModel.getStations().get(i);
                    endStation.setTime("预计" + lineBusDetailModel.getFlightList().get(shiftAdapter.getSelect()).getData().get(i));
                }
            }
        }
    }


}
