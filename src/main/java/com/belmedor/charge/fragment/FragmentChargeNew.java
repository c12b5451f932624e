/*
 * Shows charging stations as markers on an AMap map and runs the scan-to-charge flow from the same
 * screen. Filter popups, the keyword box and the cached city change selection fields; getHttpBody
 * turns them into the request parameters (locaIds, locaName, stationName, tags), and
 * getStationList then fetches, measures, sorts and filters stations before setMarkerListToMap
 * draws them. The charge button leads through login check, camera permission, checkNoPayOrder,
 * checkChargeType, then getCarList with getMoney, the scanner, scanCodeCharge or startCharge, and
 * finally alarmUp. alarmUp makes pollingUtil run checkHostType repeatedly until it reports a final
 * status or an error. scanCodeModel, carBeanDefaul and accountAmountModel are shared between these
 * steps.
 */
package com.belmedor.charge.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.arouter.ArouterJumpUtil;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.PollingUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.widget.FixedPopupWindow;
import com.belmedor.charge.activity.CarAddActivity;
import com.belmedor.charge.activity.ChargeOrderActivity;
import com.belmedor.charge.activity.ChargeRechargeActivity;
import com.belmedor.charge.activity.ChargeStationDetailsNewActivity;
import com.belmedor.charge.activity.ChargeStationListNewActivity;
import com.belmedor.charge.activity.ChargingDetailsNewActivity;
import com.belmedor.charge.activity.CitySelectActivity;
import com.belmedor.charge.adapter.PopAreaAdapter;
import com.belmedor.charge.adapter.PopCityAdapter;
import com.belmedor.charge.adapter.PopDistanceNewAdapter;
import com.belmedor.charge.dialog.CheckChargeTypeDialog;
import com.belmedor.charge.model.CarBean;
import com.belmedor.charge.model.ChargeAreaBean;
import com.belmedor.charge.model.ChargeCityBean;
import com.belmedor.charge.model.ChargeStationNewBean;
import com.belmedor.charge.model.ChargeTypeBean;
import com.belmedor.charge.model.ChargeTypeNewModel;
import com.belmedor.charge.model.CityBean;
import com.belmedor.charge.model.HostDataNewModel;
import com.belmedor.charge.model.HostTypeNewModel;
import com.belmedor.charge.model.SearchConditionBean;
import com.belmedor.charge.model.SearchConditionTagBean;
import com.belmedor.charge.scan.ScanQrcodeUtilNew;
import com.belmedor.charge.urls.ServerChargeNewURL;
import com.belmedor.charge.view.RangeSeekbar;
import com.belmedor.chargenew.R;
import com.belmedor.chargenew.R2;
import com.belmedor.library.util.utils.CacheUtils;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.common.Callback;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * 充电列表页
 */
@SuppressLint("HandlerLeak")
public class FragmentChargeNew extends BaseFragment implements
        AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMapClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Permissions checked by getPermissions before the scanner opens; the same array is passed to
     * EasyPermissions and to the direct request.
     */
    public static String[] PERMISSIONS = {"android.permission.CAMERA"};
    MapView mMapView = null;
    private AMap aMap;
    /**
     * Marker tapped most recently before the current tap; onMarkerClick resets its icon when a
     * different marker is tapped.
     */
    private Marker lastMarker = null;
    /**
     * Marker tapped last; onMapClick uses it to close its open info window.
     */
    private Marker currentMarker = null;
    private UiSettings mUiSettings;
    private ImageView charge_btn, location_btn, refresh_btn, id_charge_list;
    @BindView(R2.id.ll_title)
    LinearLayout titleMainLayout;
    @BindView(R2.id.keyword_view)
    EditText keywordView;

    @BindView(R2.id.tv_city_name)
    ImageView tvCityName;

    @BindView(R2.id.shation_list_rg)
    RadioGroup shationListRg;

    /**
     * Request parameters for the station list; getHttpBody rebuilds all four from the filter
     * state, so it must run before getStationList for a change to take effect.
     */
    List<String> locaIds = new ArrayList<>();
    String locaName;
    String stationName;
    List<String> tags = new ArrayList<>();

    /**
     * newMarkers holds the markers now on the map; on each redraw they move to oldMarkers and are
     * removed once the new set is added. getStationList also uses an empty newMarkers to decide
     * whether to show the loading bar.
     */
    private List<Marker> oldMarkers = new ArrayList<>();
    private List<Marker> newMarkers = new ArrayList<>();
    //筛选条件
    SearchConditionBean searchConditionBean;
    //付费方式
    List<SearchConditionTagBean> payTypeList = new ArrayList<>();
    /**
     * Index into payTypeList of the chosen pay type; -1 means no pay type tag is sent.
     */
    int selectOne = -1;
    //充电接口
    List<SearchConditionTagBean> chargeInterfaceList = new ArrayList<>();
    /**
     * Index into chargeInterfaceList; -1 means no interface tag is sent.
     */
    int selectTwo = -1;
    //充电类型
    List<SearchConditionTagBean> chargeTypeList = new ArrayList<>();
    /**
     * Index into chargeTypeList; -1 means no charge type tag is sent.
     */
    int selectThree = -1;
    //按距离
    //城市
    ListView cityListView;
    PopCityAdapter popCityAdapter;
    /**
     * Cities with their child areas, filled from the search condition response; citySelect and
     * citySelectOld index into it.
     */
    List<ChargeCityBean> cityAreaList = new ArrayList<>();
    //区域
    ListView areaListView;
    PopAreaAdapter areaAdapter;
    /**
     * Ids of the areas ticked in the distance popup; while non-empty they replace the city in
     * locaIds and the distance cap is skipped.
     */
    List<String> selectAreaList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Builds the view, then starts the first load: the map is set up, request parameters are built
     * from the cached city and empty keyword, and filter options and stations are requested in
     * parallel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_list_new, container, false);
        ButterKnife.bind(this, view);
        tvCityName.setOnClickListener(v -> startActivity(new Intent(getActivity(), CitySelectActivity.class)));
        initView(view, savedInstanceState);
        setHeight(titleMainLayout);
        // pollingUtil must exist before any scan result can reach alarmUp; it is given a Handler
        // bound to the main looper.
        pollingUtil = new PollingUtil(new Handler(getActivity().getMainLooper()));
        // getHttpBody runs first so the first station request already carries the cached or
        // located city.
        getHttpBody();
        getSearchCondition();
        getStationList();
        return view;
    }

    /**
     * Prepares the map, its listeners and the on-screen buttons; the map view lifecycle is also
     * forwarded in onResume, onSaveInstanceState and onDestroy.
     */
    private void initView(View view, Bundle savedInstanceState) {
        mMapView = (MapView) view.findViewById(R.id.map);
        // MapView needs onCreate forwarded with the saved state before its map is used.
        mMapView.onCreate(savedInstanceState);
        // The AMap and its UiSettings are fetched only once and then reused.
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        //设置自定义显示infowindow
        aMap.setInfoWindowAdapter(this);

        //设置各种监听
        aMap.setOnMarkerClickListener(this);          //marker 点击监听
        aMap.setOnInfoWindowClickListener(this);        //信息框点击监听
        aMap.setOnMapClickListener(this);          //地图 点击监听

        // 去除图标显示
        mUiSettings.setZoomControlsEnabled(false);          // 不显示地图放大缩小图标
        mUiSettings.setMyLocationButtonEnabled(false);      // 不显示 自定位按钮
        mUiSettings.setScrollGesturesEnabled(true);         // 可以使用拖动手势移动地图
        mUiSettings.setZoomGesturesEnabled(true);           // 可以使用缩放手势缩放地图
        mUiSettings.setTiltGesturesEnabled(false);          // 不能倾斜地图
        mUiSettings.setRotateGesturesEnabled(false);        // 不能旋转地图
        mUiSettings.setLogoPosition(2);  //设置logo位置在底部居右

        //定位系统自带定位蓝点
        aMap.setMyLocationEnabled(true);    // 可触发定位并显示当前位置
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The location dot uses a custom icon; the stroke and fill colours below have alpha 0, so
        // the accuracy circle is not visible.
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);

        // Centres the camera on the position LocationUtil holds at this moment.
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        charge_btn = (ImageView) view.findViewById(R.id.charge_btn);
        // These buttons use the fragment as listener, so taps arrive in onClick below.
        charge_btn.setOnClickListener(this);

        location_btn = (ImageView) view.findViewById(R.id.location_btn);
        location_btn.setOnClickListener(this);

        refresh_btn = (ImageView) view.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);

        id_charge_list = (ImageView) view.findViewById(R.id.id_charge_list);
        id_charge_list.setOnClickListener(this);

        keywordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each edit of the keyword rebuilds the parameters and fires a new station request, so
            // typing a word sends one request per change.
            @Override
            public void afterTextChanged(Editable s) {
                getHttpBody();
                getStationList();
            }
        });
    }

    /**
     * Tapping empty map closes the open info window of the current marker and gives it the plain
     * marker icon again.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Returns null because getInfoWindow supplies the whole window.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Toggles the info window of the tapped marker and swaps its icon between plain and selected.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A second tap on the same marker keeps lastMarker; tapping another one first resets the
        // previous marker to the plain icon.
        if (lastMarker == marker) {
        } else {
            if (lastMarker != null) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
            }
            lastMarker = marker;
        }
        //点击显示详情，不用做跳转
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
        } else {
            marker.showInfoWindow();
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_selected_icon));
        }
        currentMarker = marker;
        // Returning true marks the tap as handled, so the map's default marker handling does not
        // run and the window toggle above is the only effect.
        return true;
    }

    /**
     * Draws a new marker set and then removes the old one; adding before removing keeps the map
     * from going blank between sets. Example: first load of 5 stations finds oldMarkers empty, so
     * the camera fits them; a later load of 3 adds 3 markers, removes the 5 old ones and leaves
     * the camera alone.
     */
    private void setMarkerListToMap(List<ChargeStationNewBean> markerBeanList) {
        oldMarkers.clear();
        oldMarkers.addAll(newMarkers);
        newMarkers.clear();
        MarkerOptions markerOption;
        Marker marker;
        for (ChargeStationNewBean model : markerBeanList) {
            markerOption = new MarkerOptions();
            markerOption.position(new LatLng(model.getLat(), model.getLon()));//点位置
            markerOption.draggable(false);//是否拖动
            // Status 1 uses the plain icon, 2 the full icon, and any other value the offline icon.
            if (model.getStationStatue() == 1) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));//图片
            } else if (model.getStationStatue() == 2) {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_full_icon));//图片
            } else {
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_offerline));//图片

            }
            markerOption.setFlat(true);//设置平贴
            // Anchor (0,0) puts the top-left corner of the icon on the station point.
            markerOption.anchor(0, 0);
            marker = aMap.addMarker(markerOption);
            // The station bean travels with the marker; render reads it back with getObject.
            marker.setObject(model);
            newMarkers.add(marker);
        }
        // The camera is fitted only when no markers were on the map before this draw, such as the
        // first load or a load after an empty result.
        if (oldMarkers.size() == 0) {
            viewAllStations(markerBeanList);
        }
        if (oldMarkers.size() != 0) {
            for (Marker m : oldMarkers) {
                m.remove();
            }
        }

    }

    /**
     * 查看所有的站点信息
     */
    private void viewAllStations(List<ChargeStationNewBean> markerBeanList) {
        // Fits the camera around all given stations plus the user's position with 100 pixels of
        // padding; even an empty list yields bounds of that one position. Any throwable while
        // building or animating is only printed and the camera stays where it was.
        try {
            LatLngBounds.Builder bounds = LatLngBounds.builder();
            for (ChargeStationNewBean model :
                    markerBeanList) {
                bounds.include(new LatLng(model.getLat(), model.getLon()));
            }
            bounds.include(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng()));
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches taps of the four map buttons set up in initView.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.charge_btn) {
            // Without a login token the user is sent to the login page with a request code instead
            // of starting the permission and scan flow.
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
            } else {
                getPermissions();
            }

        } else if (viewId == R.id.location_btn) {
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng())));
            }

        } else if (viewId == R.id.refresh_btn) {
            // Refresh reuses the parameters built last; it does not call getHttpBody, so an
            // unsaved change in the popups is not picked up.
            getStationList();

        } else if (viewId == R.id.id_charge_list) {
            startActivity(new Intent(getActivity(), ChargeStationListNewActivity.class));

        }
    }

    /**
     * Ends polling so checkHostType is not called again once the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        //取消定时器任务
        if (pollingUtil != null && powerRunnable != null) {
            pollingUtil.endPolling(powerRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // The list is refreshed on resume only while the fragment is the visible page, with the city
        // CitySelectActivity may have cached meanwhile.
        if (getUserVisibleHint()) {
            getHttpBody();
            getStationList();
        }
    }

    /**
     * Reloads stations with the parameters built last, without rebuilding them.
     */
    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();
        getStationList();
    }

    /**
     * The map view stores its own state in the same bundle that initView later passes to onCreate.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * A new window view is inflated for every call and filled by render.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.custom_info_window_new, null);
        render(marker, view);
        return view;
    }

    /**
     * Fills an info window from the station bean attached to the marker and wires its two tap
     * areas: the left one starts navigation, the middle one opens station details.
     */
    public void render(Marker marker, View view) {
        final ChargeStationNewBean model = (ChargeStationNewBean) marker.getObject();
        TextView id = ((TextView) view.findViewById(R.id.distance_view));
        // The distance was set by getStationList after conversion with meterTokm, so it is shown
        // with a km suffix.
        id.setText(model.getDistance() + "km");

        TextView name = ((TextView) view.findViewById(R.id.name));
        name.setText(model.getStationName() + "");


        TextView counts = ((TextView) view.findViewById(R.id.counts));
        counts.setText("充电终端数量：" + model.getTotalNumBranch() + "个，空闲: " + model.getIdleNumBranch() + "个");

        LinearLayout leftView = (LinearLayout) view.findViewById(R.id.left_view);
        RelativeLayout middleView = (RelativeLayout) view.findViewById(R.id.middle_view);

        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero latitude or longitude, or an empty name, stops navigation with a toast
                // instead of calling the navigation helper.
                if (model.getLat() == 0 || model.getLon() == 0 || StringUtils.isEmpty(model.getStationName())) {
                    ToastUtils.showCSToast("数据异常，无法导航");
                    return;
                }
                AMapUtil.jumpToAMapTransferPage(getContext(), LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), LocationUtil.getLocationModel().getPoiName(), model.getLat(), model.getLon(), model.getStationName());
            }
        });
        middleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChargeStationDetailsNewActivity.class);
                // The station id is sent to the details page under the key stationNo.
                intent.putExtra("stationNo", model.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 获取筛选条件
     */
    private void getSearchCondition() {
        // Loads the filter options once per view creation. The results are appended to the lists
        // that the popups show and that selectOne, selectTwo, selectThree and citySelect index
        // into.
        HttpUtils.getSington().get(ServerChargeNewURL.getSearchCondition(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Also closes a loading bar that getStationList may have opened at the same time.
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    searchConditionBean = new Gson().fromJson(result, SearchConditionBean.class);
                    if (searchConditionBean != null) {
                        payTypeList.addAll(searchConditionBean.getPays());
                        chargeInterfaceList.addAll(searchConditionBean.getStandards());
                        chargeTypeList.addAll(searchConditionBean.getCharges());
                        cityAreaList.addAll(searchConditionBean.getLocation());
                    }
                }

            }
        });
    }

    /**
     * 获取充电桩列表
     */
    private void getStationList() {
        // Shows the loading bar only when the map has no markers yet, so reloads over existing
        // markers do not block the screen.
        if (newMarkers.size() == 0) {
            showLoadingProgressBar("加载中...");
        }
        HttpUtils.getSington().post(ServerChargeNewURL.getChargeStationList(locaIds, locaName, stationName, tags), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    // The response is parsed as a list of stations; every station then gets its
                    // distance from the user and the list is sorted with the bean's own compareTo.
                    List<ChargeStationNewBean> list = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeStationNewBean>>() {
                    }.getType());
                    if (list.size() > 0) {
                        for (ChargeStationNewBean model :
                                list) {
                            // Distance comes from LocationUtil.getDistance between the user's
                            // current position and the station, converted with meterTokm; it feeds
                            // both the info window text and the mDistance filter.
                            model.setDistance(LocationUtil.meterTokm(LocationUtil.getDistance(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng(), model.getLat(), model.getLon())));
                        }
                        //按距离升序
                        Collections.sort(list, new Comparator<ChargeStationNewBean>() {
                            @Override
                            public int compare(ChargeStationNewBean o1, ChargeStationNewBean o2) {
                                return o1.compareTo(o2);
                            }
                        });

                        //判断地点列表
                        if (selectAreaList.size() != 0) {
                            setMarkerListToMap(list);

                        } else {
                            //只保留所选距离内的站点
                            List<ChargeStationNewBean> disList = new ArrayList<>();
                            for (ChargeStationNewBean model :
                                    list) {
                                // Example: mDistance 10 and stations at 3.2, 8.5 and 12.0 km keep
                                // the first two.
                                if (model.getDistance() <= mDistance) {
                                    disList.add(model);
                                }
                            }
                            // When no station lies within the limit, the markers of the previous
                            // query are removed too.
                            setMarkerListToMap(disList);
                        }

                    } else {
                        // An empty list still goes through setMarkerListToMap so the markers of
                        // the previous query are removed.
                        setMarkerListToMap(list);
                    }
                }

            }
        });
    }


    /**
     * Opens the scanner path directly below API 23; from API 23 on it first asks for the camera
     * permission with request code 10003 if it is missing. The answer comes back through
     * onRequestPermissionsResult and EasyPermissions to onPermissionsGranted or
     * onPermissionsDenied.
     */
    @SuppressLint("RestrictedApi")
    public void getPermissions() {

        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
                PermissionHelper.newInstance(this).directRequestPermissions(10003, PERMISSIONS);
            } else {
                goScanCode();
            }
        } else {
            goScanCode();
        }
    }


    /**
     * Checks the login token again before querying unpaid orders; without it the button image is
     * reset and the login page opens.
     */
    void goScanCode() {

        if (!StringUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
            checkNoPayOrder();
        } else {
            charge_btn.setImageResource(R.mipmap.image_open_charge);
            ToastUtils.showCSToast("请登录");
            ArouterJumpUtil.jump("/main/LoginByCodeActivity");
        }
    }

    /**
     * Continues only when every entry of PERMISSIONS is held now, not just the ones listed in this
     * callback.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        TMLogUtil.i("PERMISSION111", "onPermissionsGranted:" + new Gson().toJson(perms));
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
            goScanCode();
        }
    }

    /**
     * Any denial shows a dialog that leads to the app settings page instead of asking again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        TMLogUtil.i("MSG", new Gson().toJson(perms));
        new AppSettingsDialog.Builder(this)
                .setRationale(R.string.permission_camera)
                .setTitle(R.string.permission_title)
                .setPositiveButton("前往设置")
                .build()
                .show();
    }

    /**
     * Forwarding to EasyPermissions is what makes onPermissionsGranted and onPermissionsDenied
     * fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 查询欠费订单信息
     */
    private void checkNoPayOrder() {

        // The loading bar opened here stays up through checkChargeType, whose onFinished closes
        // it; that is why onFinished here does nothing.
        showLoadingProgressBar("查询状态...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // Only a parsed model whose result is false lets the flow go on; a true result or
                // a null model shows the unpaid order dialog, whose button opens the order list.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {
                    checkChargeType();
                } else {
                    closeLoadingProgressBar();
                    new AlertDialog(getActivity()).builder().setTitle("提示").setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作").setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ChargeOrderActivity.class);
                            startActivity(intent);
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * 确认充电类型
     */
    private void checkChargeType() {
        // Asks for the user's current charge state; status 4 opens the running charge with its
        // branch and order number, 0 and 2 only show a toast, and any other case, including a null
        // model, starts getCarList and getMoney together.
        HttpUtils.getSington().get(ServerChargeNewURL.checkChargeType(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                ChargeTypeNewModel typeModel = new Gson().fromJson(result, ChargeTypeNewModel.class);
                if (typeModel != null && typeModel.getStatus() == 4) {
                    Intent intent = new Intent(getActivity(), ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", typeModel.getBranchSno());
                    intent.putExtra("orderNo", typeModel.getOrderNo());
                    startActivity(intent);
                } else if (typeModel != null && typeModel.getStatus() == 0) {
                    ToastUtils.showCSToast("初始App启动");
                } else if (typeModel != null && typeModel.getStatus() == 2) {
                    ToastUtils.showCSToast("充电停止生成订单中");
                } else {
                    // The two requests run in parallel; scanCodeCharge later needs
                    // accountAmountModel and shows a toast if it is still null.
                    getCarList();
                    getMoney();
                }
            }
        });
    }

    /**
     * carList is filled by getCarList; carBeanDefaul is the car whose defaul flag is 1, and its
     * car number, or an empty string when it is null, is sent by scanCodeCharge and startCharge.
     */
    List<CarBean> carList;
    CarBean carBeanDefaul;

    /**
     * 车辆管理
     */
    private void getCarList() {
        // Loads the user's cars and decides in onFinished, which runs after both success and
        // error, whether the scanner opens directly or after the add-car dialog.
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerChargeNewURL.getCarList(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // If this request fails, carList keeps whatever an earlier call stored, and the
                // decision is based on that.
                if (carList != null && carList.size() > 0) {
                    for (CarBean model :
                            carList) {
                        // With several default cars the last one in the list wins; with none,
                        // carBeanDefaul keeps its previous value.
                        if (model.getDefaul() == 1) {
                            carBeanDefaul = model;
                        }
                    }
                    start();
                } else {
                    // With no cars, "添加" opens the add-car page and does not scan, while "取消"
                    // opens the scanner without a default car.
                    new AlertDialog(getActivity()).builder().setTitle("温馨提示").setMsg("亲！添加爱车享受体贴的服务哦~！").setPositiveButton("添加", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), CarAddActivity.class);
                            startActivity(intent);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            start();
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onSuccess(String result) {
                carList = new Gson().fromJson(result, new TypeToken<ArrayList<CarBean>>() {
                }.getType());
            }
        });
    }


    /**
     * Opens the QR scanner; an empty result shows a toast, any other result is sent to
     * scanCodeCharge as the host number.
     */
    private void start() {
        final ScanQrcodeUtilNew scanQrcodeUti = new ScanQrcodeUtilNew(getActivity(), "将二维码放入框内，即可自动扫描，支持双指缩放", "二维码扫描");
        scanQrcodeUti.start();
        scanQrcodeUti.setScanListener(new ScanQrcodeUtilNew.OnScanListener() {

            @Override
            public void resultCallBack(String result) {
                if (TextUtils.isEmpty(result)) {
                    ToastUtils.showCSToast("没有扫描到结果");
                    return;
                }

                scanCodeCharge(result);
            }
        });
    }

    /**
     * scanCodeModel is shared by scanCodeCharge, startCharge and checkHostType; startCharge
     * overwrites it with its own response, so polling reads the order number of the latest reply.
     */
    HostDataNewModel scanCodeModel;
    /**
     * Set by getMoney; its balance is divided by 100 before being shown in the pay type dialog.
     */
    AccountAmountModel accountAmountModel;

    /**
     * 扫码获取充电桩详情
     */
    private void scanCodeCharge(String hostNo) {
        // Sends the scanned host number with the default car number and branches on the reply
        // type. Type 0 opens the pay type dialog, type 1 opens the recharge page with the required
        // amount, car and branch, type 10 starts polling, and any other type or a null model only
        // closes the loading bar.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.scanCodeCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), hostNo), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                scanCodeModel = new Gson().fromJson(result, HostDataNewModel.class);
                if (scanCodeModel != null) {
                    if (scanCodeModel.getType() == 0) {
                        closeLoadingProgressBar();
                        if (accountAmountModel == null) {
                            ToastUtils.showCSToast("获取余额失败");
                            return;
                        }
                        // Example: a balance of 1234 becomes 12.34 and is formatted as "12.34";
                        // the charger type picked in the dialog goes to startCharge.
                        new CheckChargeTypeDialog(getActivity()).builder().setData(scanCodeModel.getChargerTypes()).setShowBalancePay(StringUtils.getFomartNumber(accountAmountModel.getBalance() / 100d, "0.00")).getPayType(bean -> {
                            startCharge(bean);
                        }).show();
                    } else if (scanCodeModel.getType() == 1) {
                        closeLoadingProgressBar();
                        Intent intent = new Intent(getActivity(), ChargeRechargeActivity.class);
                        intent.putExtra("lowmoney", scanCodeModel.getAmount());
                        intent.putExtra("carBeanDefaul", carBeanDefaul);
                        intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                        startActivity(intent);
                    } else if (scanCodeModel.getType() == 10) {
                        // The loading bar is left open here because polling keeps showing its own
                        // progress message.
                        alarmUp();
                    } else {
                        closeLoadingProgressBar();
                    }
                } else {
                    closeLoadingProgressBar();
                }
            }
        });
    }

    /**
     * powerRunnable is replaced on every alarmUp; endPolling is always called with the current
     * one, and onDestroy uses the same pair.
     */
    PollingUtil pollingUtil;
    Runnable powerRunnable;

    /**
     * 检测充电桩启动状态
     */
    private void checkHostType() {
        // One poll step: asks for the start state of the order in scanCodeModel. Status 4 opens
        // the charging page and stops polling, 1 and 5 show a failure toast and stop, and any
        // other status leaves polling running with the progress message shown.
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        HttpUtils.getSington().get(ServerChargeNewURL.checkHostType(scanCodeModel.getOrderNo()), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error also stops polling.
                pollingUtil.endPolling(powerRunnable);
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                pollingUtil.endPolling(powerRunnable);
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                HostTypeNewModel newModel = new Gson().fromJson(result, HostTypeNewModel.class);
                if (newModel.getStatus() == 4) {
                    //成功 跳转充电页面
                    closeLoadingProgressBar();
                    Intent intent = new Intent(getActivity(), ChargingDetailsNewActivity.class);
                    intent.putExtra("branchSno", scanCodeModel.getBranchSno());
                    intent.putExtra("orderNo", scanCodeModel.getOrderNo());
                    startActivity(intent);
                    pollingUtil.endPolling(powerRunnable);

                } else if (newModel.getStatus() == 1) {
                    //失败
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动失败");
                    pollingUtil.endPolling(powerRunnable);
                } else if (newModel.getStatus() == 5) {
                    closeLoadingProgressBar();
                    ToastUtils.showBLToast("启动异常");
                    pollingUtil.endPolling(powerRunnable);
                }
            }
        });
    }


    /**
     * Fetches the account balance for the pay type dialog; it runs alongside getCarList, so the
     * result may arrive before or after the scan.
     */
    private void getMoney() {
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {

            }

            @Override
            public void onSuccess(String result) {
                accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
            }
        });
    }

    /**
     * 充电
     */
    private void startCharge(ChargeTypeBean bean) {
        // Starts charging with the picked charger type on the scanned branch; a reply of type 10
        // starts polling and any other type shows a start failure toast.
        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().post(ServerChargeNewURL.startCharge(carBeanDefaul == null ? "" : carBeanDefaul.getCarNo(), scanCodeModel.getBranchSno(), bean, null), new HttpUtils.HttpCallback() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCommonError(ErrorResultModel errorResultModel) {
                if (!StringUtils.isEmpty(errorResultModel.getMessage())) {
                    ToastUtils.showCSToast(errorResultModel.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // The reply replaces the scan result, so checkHostType reads the order number that
                // this request returned.
                scanCodeModel = new Gson().fromJson(result, HostDataNewModel.class);
                if (scanCodeModel.getType() == 10) {
                    alarmUp();
                } else {
                    ToastUtils.showBLToast("启动失败");
                }
            }
        });
    }


    /**
     * Wraps checkHostType in a fresh runnable and hands it to pollingUtil with the arguments 5000
     * and true; it keeps running until checkHostType or onDestroy ends it.
     */
    void alarmUp() {
        powerRunnable = new Runnable() {
            @Override
            public void run() {
                checkHostType();
            }
        };
        pollingUtil.startPolling(powerRunnable, 5000, true);
    }

    /**
     * Rebuilds the request parameters from the filter state. Area ids win over the cached city,
     * and the cached city wins over the located city name. When none of them applies, locaIds ends
     * up empty and locaName keeps its previous value.
     */
    void getHttpBody() {
        locaIds.clear();
        if (selectAreaList.size() > 0) {
            locaIds.addAll(selectAreaList);
            locaName = "";
        } else {
            // The city chosen in CitySelectActivity is read back from the cache key SELECTCITY on
            // every call, so a new pick counts from the next rebuild.
            selectCity = (CityBean) CacheUtils.get(getActivity()).getAsObject("SELECTCITY");
            if (selectCity != null && !StringUtils.isEmpty(selectCity.getName())) {
                locaIds.add(selectCity.getId());
                locaName = "";
            } else if (LocationUtil.getLocationModel() != null && !StringUtils.isEmpty(LocationUtil.getLocationModel().getCity())) {
                locaName = LocationUtil.getLocationModel().getCity();
            }
        }
        // The keyword is sent as is, so an empty box sends an empty station name.
        stationName = keywordView.getText().toString();
        tags.clear();
        // Tags are added in the order pay type, interface, charge type. Example: selectOne 1 and
        // selectThree 0 give the id of payTypeList[1] followed by the id of chargeTypeList[0].
        if (selectOne != -1) {
            tags.add(payTypeList.get(selectOne).getId());
        }
        if (selectTwo != -1) {
            tags.add(chargeInterfaceList.get(selectTwo).getId());
        }
        if (selectThree != -1) {
            tags.add(chargeTypeList.get(selectThree).getId());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Last city read from the cache by getHttpBody; it is null when nothing has been cached yet.
     */
    CityBean selectCity;

    /**
     * Each of the four radio buttons opens its own filter popup.
     */
    @OnClick({R2.id.shation_list_rb1, R2.id.shation_list_rb2, R2.id.shation_list_rb3, R2.id.shation_list_rb4})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.shation_list_rb1) {
            checkPayTypePop();
        } else if (id == R.id.shation_list_rb2) {
            chargeInterfacePop();
        } else if (id == R.id.shation_list_rb3) {
            chargeTypePop();
        } else if (id == R.id.shation_list_rb4) {
            distancePop();
        }
    }

    /**
     * 选择支付方式
     */
    private void checkPayTypePop() {
        // Builds a new full-screen popup below the radio group, with the current pay type marked.
        // Picking an item stores its index, rebuilds the parameters, reloads stations and closes
        // the popup; there is no entry here that sets the index back to -1.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listView = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter popAdapter = new PopDistanceNewAdapter(getActivity());
        listView.setAdapter(popAdapter);
        popAdapter.setList(payTypeList);
        popAdapter.setmPosition(selectOne);
        //显示窗口
        FixedPopupWindow popwindow = new FixedPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);//获取焦点
        //点击空白区域窗口消失
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectOne = i;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
        //点击空白地方消失
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
            }
        });
    }

    /**
     * 选择充电接口
     */
    private void chargeInterfacePop() {
        // Same flow as checkPayTypePop, applied to chargeInterfaceList and selectTwo.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listView = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter popAdapter = new PopDistanceNewAdapter(getActivity());
        listView.setAdapter(popAdapter);
        popAdapter.setList(chargeInterfaceList);
        popAdapter.setmPosition(selectTwo);
        //显示窗口
        FixedPopupWindow popwindow = new FixedPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);//获取焦点
        //点击空白区域窗口消失
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectTwo = i;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
        //点击空白地方消失
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
            }
        });
    }

    /**
     * 选择充电类型
     */
    private void chargeTypePop() {
        // Same flow as checkPayTypePop, applied to chargeTypeList and selectThree.
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_distance, null);
        LinearLayout mainLayout = popView.findViewById(R.id.main_layout);
        ListView listView = popView.findViewById(R.id.distance_listview);
        PopDistanceNewAdapter popAdapter = new PopDistanceNewAdapter(getActivity());
        listView.setAdapter(popAdapter);
        popAdapter.setList(chargeTypeList);
        popAdapter.setmPosition(selectThree);
        //显示窗口
        FixedPopupWindow popwindow = new FixedPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);//获取焦点
        //点击空白区域窗口消失
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //item点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectThree = i;
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
        //点击空白地方消失
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
            }
        });
    }

    /**
     * 按距离选择
     */
    LinearLayout mainLayout;
    /**
     * Views of the distance popup; they are looked up once together with popView and reused on
     * every later opening.
     */
    TextView tvDistance, tvSave, tvClear;
    RangeSeekbar rangeSeekbar;
    //选择城市
    int citySelect = 0;
    /**
     * citySelect is the city whose areas are listed; citySelectOld is the city the ticked areas
     * belong to, so a tick in another city can clear the old ticks first.
     */
    int citySelectOld = 0;
    //按距离
    double mDistance = 10d;
    /**
     * Built once and reused, so ticks, the slider position and the chosen city persist between
     * openings.
     */
    View popView = null;

    /**
     * Opens the distance and area popup, inflating it on first use only. Distance and areas
     * exclude each other: moving the slider clears the ticked areas, and ticking an area moves the
     * slider to its last label.
     */
    private void distancePop() {

        if (popView == null) {
            popView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_distance_new, null);
            mainLayout = popView.findViewById(R.id.main_layout);
            cityListView = popView.findViewById(R.id.city_listview);
            areaListView = popView.findViewById(R.id.area_listview);
            tvDistance = popView.findViewById(R.id.tv_distance);
            tvSave = popView.findViewById(R.id.tv_save);
            tvClear = popView.findViewById(R.id.tv_clear);
            rangeSeekbar = popView.findViewById(R.id.rangeseekbar);

            popCityAdapter = new PopCityAdapter(getActivity());
            cityListView.setAdapter(popCityAdapter);

            areaAdapter = new PopAreaAdapter(getActivity());
            areaListView.setAdapter(areaAdapter);

        }


        // Each time the popup opens, the area list shows the areas of the city picked before.
        if (cityAreaList != null && cityAreaList.size() > 0) {
            // Refills both lists on each opening, since the filter options may have arrived after
            // the popup was first built.
            popCityAdapter.setList(cityAreaList);
            if (cityAreaList.get(citySelect).getChlidLocation() != null) {
                areaAdapter.setList(cityAreaList.get(citySelect).getChlidLocation());
            }
        }

        rangeSeekbar.setmListener(new RangeSeekbar.OnCursorChangeListener() {
            @Override
            public void onLeftCursorChanged(int position, String retStr) {

            }

            @Override
            public void onRightCursorChanged(int position, String retStr) {
                selectAreaList.clear();
                // The cursor label is parsed as a number of kilometres, so every label must be
                // numeric.
                mDistance = Double.parseDouble(retStr);
                tvDistance.setText("距离我" + retStr + "kM");
                areaAdapter.clearSelect();
            }
        });

        //显示窗口
        FixedPopupWindow popwindow = new FixedPopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popwindow.setFocusable(true);//获取焦点
        //点击空白区域窗口消失
        popwindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popwindow.showAsDropDown(shationListRg);
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        //item点击事件
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Tapping the listed city again does nothing; a new city only swaps the area list,
                // and old ticks stay until an area is ticked there.
                if (citySelect == i) {
                    return;
                }
                citySelect = i;
                popCityAdapter.setmPosition(i);
                areaAdapter.setList(cityAreaList.get(i).getChlidLocation());

            }
        });

        areaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Toggles the tapped area, moves the slider to its last label and takes mDistance
                // from it, then adds or removes the area id. Example: areas a1 and a2 ticked in
                // city A, then b1 ticked in city B, leaves only b1 in selectAreaList, with a1 and
                // a2 unticked.
                ChargeAreaBean bean = (ChargeAreaBean) areaAdapter.getList().get(i);
                bean.setSelect(!bean.isSelect());
                areaAdapter.notifyDataSetChanged();

                rangeSeekbar.setmRightCursorIndex(rangeSeekbar.getmTextArray().length - 1);
                mDistance = Double.parseDouble(rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length - 1].toString());
                tvDistance.setText("距离我" + rangeSeekbar.getmTextArray()[rangeSeekbar.getmTextArray().length - 1] + "kM");

                // When the tick is in a different city than the earlier ticks, those ticks and
                // their ids are dropped before the new id is added.
                if (citySelect != citySelectOld) {
                    selectAreaList.clear();
                    clearCitySelect();
                    citySelectOld = citySelect;
                }

                if (areaAdapter.getItem(i).isSelect()) {
                    selectAreaList.add(areaAdapter.getItem(i).getId());
                } else {
                    if (selectAreaList.contains(areaAdapter.getItem(i).getId()))
                        selectAreaList.remove(areaAdapter.getItem(i).getId());
                }

            }
        });

        //点击空白地方消失
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
            }
        });

        // Only save and clear reload stations; closing by an outside tap keeps the changed
        // selection, which is used at the next reload.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
        // Clears all ticks, moves the slider to index 4 and takes mDistance from that label, then
        // reloads at once.
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaList.clear();
                areaAdapter.clearSelect();
                rangeSeekbar.setmRightCursorIndex(4);
                mDistance = Double.parseDouble(rangeSeekbar.getmTextArray()[4].toString());
                tvDistance.setText("距离我" + rangeSeekbar.getmTextArray()[4] + "kM");
                getHttpBody();
                getStationList();
                popwindow.dismiss();
            }
        });
    }

    /**
     * Unticks every area of the city in citySelectOld; the loop only finds that index in
     * cityAreaList.
     */
    void clearCitySelect() {
        for (int i = 0; i < cityAreaList.size(); i++) {
            if (citySelectOld == i) {
                for (ChargeAreaBean bean :
                        cityAreaList.get(i).getChlidLocation()) {
                    bean.setSelect(false);
                }
            }
        }
    }
}
