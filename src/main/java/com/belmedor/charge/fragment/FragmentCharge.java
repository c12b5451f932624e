/*
 * Shows charging stations as markers on an AMap map and drives the flow for starting a charge by
 * QR code. getStationList fetches the station list for the current city, works out each station's
 * distance from the cached location and hands it to setMarkerListToMap, which swaps old markers
 * for new ones. A marker's info window, built in render, offers navigation and the station
 * details. The charge button checks login and camera permission, then chains checkNoPayOrder, the
 * deposit check, checkChargeType, the scanner, scanCodeCharge and polling checkHostType, each step
 * starting the next from its success callback. A type of 0 only refreshes the charge button icon;
 * a type of 1 also shows messages and moves on to the next screen.
 */
package com.belmedor.charge.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.belmedor.base.activity.WebActivity;
import com.belmedor.base.dialog.AlertDialog;
import com.belmedor.base.frament.BaseFragment;
import com.belmedor.base.model.AccountAmountModel;
import com.belmedor.base.model.CityConfigModel;
import com.belmedor.base.model.MarginDetailModel;
import com.belmedor.base.model.NoPayOrderModel;
import com.belmedor.base.url.HttpUrl;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.AppCacheUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ServerBaseURL;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.base.widget.MyPopupWindow;
import com.belmedor.charge.R;
import com.belmedor.charge.activity.ChargeStationDetailsActivity;
import com.belmedor.charge.activity.ChargeStationListActivity;
import com.belmedor.charge.activity.ChargingDetailsActivity;
import com.belmedor.charge.activity.MyChargeShationFavoriteListActivity;
import com.belmedor.charge.activity.MyReservationActivity;
import com.belmedor.charge.model.ChargeStationModel;
import com.belmedor.charge.model.ChargeTypeModel;
import com.belmedor.charge.model.HostDataModel;
import com.belmedor.charge.model.HostTypeModel;
import com.belmedor.charge.scan.ScanQrcodeUtil;
import com.belmedor.charge.urls.ServerChargeURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.TMLogUtil;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * The fragment acts as its own info window adapter, marker and map click listener and permission
 * callback; its buttons also register this as their click listener, so the onClick below receives
 * those taps.
 */
@SuppressLint("HandlerLeak")
public class FragmentCharge extends BaseFragment implements AMap.OnMarkerClickListener,
        AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter,
        EasyPermissions.PermissionCallbacks, AMap.OnMapClickListener {

    /**
     * Gets its lifecycle calls forwarded from onCreate in initView and from onResume,
     * onSaveInstanceState and onDestroy; the map does not render or restore correctly without
     * them.
     */
    MapView mMapView = null;
    private UiSettings mUiSettings;
    private AMap aMap;
    /**
     * The marker whose icon was last switched by a tap; when a different marker is tapped, this
     * one gets its normal icon back.
     */
    private Marker lastMarker = null;
    /**
     * The marker tapped last; onMapClick closes its info window when the user taps empty map.
     */
    private Marker currentMarker = null;
    private ImageView location_btn;
    private ImageView charge_btn;
    private ImageView charge_station_list_btn;
    private ImageView refresh_btn;
    private ImageView tab_btn;

    /**
     * Holds the previous batch of markers only while setMarkerListToMap replaces it, and is
     * emptied of map content right after.
     */
    private List<Marker> oldMarkers = new ArrayList<>();
    /**
     * The markers now on the map; an empty list also tells getStationList that this is the first
     * load and a spinner is wanted.
     */
    private List<Marker> newMarkers = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_charge, container, false);
        initView(view, savedInstanceState);
        // Both the station load and a silent charge status check (type 0) run as soon as the view
        // exists; onResume can repeat them when the fragment is visible.
        getStationList();
        goScanCode(0);
        return view;
    }

    private void initView(View view, Bundle savedInstanceState) {

        mMapView = (MapView) view.findViewById(R.id.map);
        // The saved state reaches the MapView before the map is read, since the map's restore
        // depends on it.
        mMapView.onCreate(savedInstanceState);

        // The map and its UiSettings belong to this view's MapView, so a recreated view fetches its own.
        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        aMap.setInfoWindowAdapter(this);//设置自定义信息窗口
        aMap.setOnMarkerClickListener(this);//设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapClickListener(this);

        mUiSettings.setZoomControlsEnabled(false);//设置地图默认的缩放按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        mUiSettings.setScrollGesturesEnabled(true);// 设置地图可滑动
        mUiSettings.setZoomGesturesEnabled(true);// 设置地图可缩放
        mUiSettings.setTiltGesturesEnabled(false);//设置地图是否可以倾斜 默认是true
        mUiSettings.setRotateGesturesEnabled(false);//设置地图是否可以旋转 默认是true
        mUiSettings.setLogoPosition(2);//设置地图logo位置


        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.fragment_home_start_icon));
        // Alpha 0 on both the stroke and the fill hides the accuracy circle, so only the location
        // icon is drawn.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(1.0f);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        // Centres on the position cached by LocationUtil without changing the zoom level.
        if (aMap != null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(
                    new LatLng(LocationUtil.getLocationModel().getLat(),
                            LocationUtil.getLocationModel().getLng())));
        }
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图

        charge_btn = (ImageView) view.findViewById(R.id.charge_btn);
        // Each of these buttons is dispatched by id in onClick.
        charge_btn.setOnClickListener(this);
        location_btn = (ImageView) view.findViewById(R.id.location_btn);
        location_btn.setOnClickListener(this);
        refresh_btn = (ImageView) view.findViewById(R.id.refresh_btn);
        refresh_btn.setOnClickListener(this);
        charge_station_list_btn = (ImageView) view.findViewById(R.id.charge_station_list_btn);
        charge_station_list_btn.setOnClickListener(this);
        tab_btn = (ImageView) view.findViewById(R.id.tab_btn);
        tab_btn.setOnClickListener(this);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new layout is inflated for every window and filled by render; because this returns a
        // view, AMap uses it as the whole window and getInfoContents is not consulted.
        View view = this.getLayoutInflater().inflate(R.layout.custom_info_window, null);
        render(marker, view);
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Taps inside the window are handled by the listeners that render sets on its left and middle
     * parts.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Tapping a different marker restores the previous marker's normal icon before the new one
        // is handled.
        if (lastMarker != marker) {
            if (lastMarker != null) {
                lastMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
            }
            lastMarker = marker;
        }

        // Tapping the same marker toggles it: the first tap shows its window with the selected
        // icon, the next tap hides it and restores the normal icon. For example, A then B leaves B
        // selected and A reset; a second tap on B closes B.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
        } else {
            marker.showInfoWindow();
            marker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_selected_icon));
        }
        currentMarker = marker;
        // Returning true marks the click as handled, so AMap's own marker-click handling does not
        // also run.
        return true;
    }

    public void render(final Marker marker, View view) {

        // The model was attached with setObject in setMarkerListToMap; distance already holds
        // kilometres worked out in getStationList.
        final ChargeStationModel model = (ChargeStationModel) marker.getObject();

        TextView distance_view = ((TextView) view.findViewById(R.id.distance_view));
        distance_view.setText(model.getDistance() + "km");

        TextView title_text_view = ((TextView) view.findViewById(R.id.name));
        title_text_view.setText("" + model.getStationName());

        TextView address_textview = ((TextView) view.findViewById(R.id.address));
        address_textview.setText("" + model.getAddress());

        TextView counts_text_view = ((TextView) view.findViewById(R.id.counts));
        // Shows the total number of charging terminals and the idle count, for example 8 total and
        // 3 idle.
        counts_text_view.setText("充电终端数量：" + model.getTotalNumBranch() + "个，空闲: " + model.getIdleNumBranch() + "个");

        LinearLayout left_view = (LinearLayout) view.findViewById(R.id.left_view);
        RelativeLayout middle_view = (RelativeLayout) view.findViewById(R.id.middle_view);
        left_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A latitude or longitude of exactly 0, or an empty name, counts as missing, so no
                // navigation is started; otherwise the cached current location and the station are
                // passed to the AMap route page.
                if (model.getLat() == 0 || model.getLon() == 0 || StringUtils.isEmpty(model.getStationName())) {
                    ToastUtils.showCSToast("数据异常，无法导航");
                } else
                    AMapUtil.jumpToAMapTransferPage(getContext(),
                            LocationUtil.getLocationModel().getLat(),
                            LocationUtil.getLocationModel().getLng(),
                            LocationUtil.getLocationModel().getPoiName(),
                            model.getLat(),
                            model.getLon(),
                            model.getStationName());
            }
        });

        middle_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The details screen finds the station by its stationNo extra.
                Intent intent = new Intent(getActivity(), ChargeStationDetailsActivity.class);
                intent.putExtra("stationNo", model.getStationNo());
                startActivity(intent);
            }
        });

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Tapping empty map closes the last tapped marker's window and restores its icon;
        // lastMarker is left unchanged.
        if (currentMarker != null && currentMarker.isInfoWindowShown()) {
            currentMarker.hideInfoWindow();
            currentMarker.setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
        }
    }


    @Override
    public void onClick(View v) {

        // A charge tap without a login token goes to the login screen with a request code and
        // returns before any permission check.
        int id = v.getId();
        if (id == R.id.charge_btn) {
            if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                return;
            }
            getPermissions();//1.检测权限
        } else if (id == R.id.location_btn) {
            if (aMap != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLng(
                        new LatLng(LocationUtil.getLocationModel().getLat(),
                                LocationUtil.getLocationModel().getLng())));
            }
        } else if (id == R.id.refresh_btn) {
            getStationList();
        } else if (id == R.id.charge_station_list_btn) {
            startActivity(new Intent(getActivity(), ChargeStationListActivity.class));
        } else if (id == R.id.tab_btn) {
            shareChargeButtomPopWindow();
        }
    }

    /**
     * The map view is torn down when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();

        // Stations reload and the charge status is checked only when the fragment is marked
        // visible to the user.
        if (getUserVisibleHint()) {
            getStationList();
            goScanCode(0);
        }
    }

    @Override
    public void CutScreenRefresh() {
        super.CutScreenRefresh();

        getStationList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map writes its state into the same bundle that initView later passes to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);

    }


    /**
     * 点击tab按钮的按钮列表
     */
    public void shareChargeButtomPopWindow() {

        // Builds a bottom menu with three entries: favourites and reservations need a login token,
        // the help centre does not, and every entry closes the menu first.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_charge_main_buttom_layout, null);
        final MyPopupWindow platformWindow = new MyPopupWindow(getActivity(), view);

        // The screen is dimmed to 0.2 alpha while the menu is open; the dismiss listener sets it
        // back to 1.0 however the menu closes.
        ViewUtil.setBackgroundAlpha(getActivity(), 0.2f);
        platformWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);//左，上
        platformWindow.update();

        //popwindow关闭事件
        platformWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ViewUtil.setBackgroundAlpha(getActivity(), 1.0f);
            }
        });


        LinearLayout charge_collect_btn = (LinearLayout) view.findViewById(R.id.charge_collect_btn);
        charge_collect_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (platformWindow != null)
                    platformWindow.dismiss();
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                    return;
                }
                Intent intent = new Intent(getActivity(), MyChargeShationFavoriteListActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout charge_order_btn = (LinearLayout) view.findViewById(R.id.charge_order_btn);
        charge_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (platformWindow != null)
                    platformWindow.dismiss();
                if (TextUtils.isEmpty(AppCacheUtil.getLoginTokan())) {
                    ToastUtils.showCSToast("请登录");
                    ArouterJumpUtil.jump("/main/LoginByCodeActivity", getActivity(), Contects.REQUEST_CARPOOL_CONFIRM_TO_LOGIN);
                    return;
                }
                Intent intent = new Intent(getActivity(), MyReservationActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout charge_help_center_btn = (LinearLayout) view.findViewById(R.id.charge_help_center_btn);
        charge_help_center_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (platformWindow != null)
                    platformWindow.dismiss();
                // The help centre opens in the shared web screen with a fixed URL and title.
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", HttpUrl.url_charge_help_center);
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取充电站并显示在地图上
     */
    private void getStationList() {

        // Only the first load shows a spinner; later refreshes replace the markers without one.
        // onFinished closes it whether the call worked or failed.
        if (newMarkers.size() == 0) {
            showLoadingProgressBar("加载中...");
        }
        // Requests the stations of the current city code; a failed request shows nothing and
        // leaves the current markers in place.
        HttpUtils.getSington().get(ServerChargeURL.getChargeStationList("", Contects.getCurrentCityCode(), false, false), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {

            }

            @Override
            public void onSuccess(String result) {
                if (!StringUtils.isEmpty(result)) {
                    List<ChargeStationModel> data = new Gson().fromJson(result, new TypeToken<ArrayList<ChargeStationModel>>() {
                    }.getType());

                    // Each station's distance is measured from the cached current location and
                    // converted from metres to kilometres for display in render.
                    for (ChargeStationModel model : data) {
                        //计算当前位置到站点的距离
                        model.setDistance(LocationUtil.meterTokm(LocationUtil.getDistance(
                                LocationUtil.getLocationModel().getLat(),
                                LocationUtil.getLocationModel().getLng(),
                                model.getLat(),
                                model.getLon())));
                    }

                    // The parsed list replaces the markers on the map.
                    setMarkerListToMap(data);
                } else {
                    ToastUtils.showCSToast("未获取到场站信息");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    private void setMarkerListToMap(List<ChargeStationModel> data) {
        // The current markers become the old batch first, so the new markers are added before the
        // old ones are removed and the map is never left empty in between.
        oldMarkers.clear();
        oldMarkers.addAll(newMarkers);
        newMarkers.clear();
        for (ChargeStationModel model : data) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(model.getLat(), model.getLon()));
            markerOptions.draggable(false);
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.charge_map_marker_icon));
            markerOptions.setFlat(true);
            // An anchor of (0, 0) puts the icon's top-left corner on the station coordinate.
            markerOptions.anchor(0, 0);

            Marker marker = aMap.addMarker(markerOptions);
            // The station model rides on the marker so render can read it back when the info
            // window opens.
            marker.setObject(model);
            newMarkers.add(marker);
        }

        // Only the first load, when no earlier batch existed, moves the camera to show all
        // stations; later refreshes keep the user's view. For example, loading 3 stations fits the
        // camera, and a later load of 4 adds 4 markers and removes the old 3 without moving it.
        if (oldMarkers.size() == 0) {
            viewAllStations(data);/////查看全部站点位置
        }

        if (oldMarkers.size() != 0) {
            for (Marker marker : oldMarkers) {
                marker.remove();
            }
        }
    }

    /**
     * 在地图上查看全部站点位置
     *
     * @param data
     */
    private void viewAllStations(List<ChargeStationModel> data) {

        // Fits the camera to a box around every station and the user's position, with a padding of
        // 100; any failure is printed and the camera stays where it was.
        try {
            LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
            for (ChargeStationModel model : data) {
                boundsBuilder.include(new LatLng(model.getLat(), model.getLon()));
            }
            // The user's location is included, so the box is still valid when the station list is
            // empty.
            boundsBuilder.include(new LatLng(LocationUtil.getLocationModel().getLat(), LocationUtil.getLocationModel().getLng()));
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 100);
            aMap.animateCamera(cameraUpdate);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Set by scanCodeCharge when the server names a pile, and passed on as the bean extra when
     * checkHostType reports that charging has started.
     */
    HostDataModel scanCodeModel;

    /**
     * Needs the camera permission before scanning.
     */
    @SuppressLint("RestrictedApi")
    public void getPermissions() {
        // From API 23 permissions are granted at runtime, so a missing camera permission is
        // requested with code 10003, and the answer comes back through onRequestPermissionsResult;
        // older versions grant it at install and go straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!EasyPermissions.hasPermissions(getActivity(), PERMISSIONS)) {
                PermissionHelper helper = PermissionHelper.newInstance(this);
                helper.directRequestPermissions(10003, PERMISSIONS);
            } else {
                goScanCode(1);//跳转去扫码界面
            }
        } else {
            goScanCode(1);//跳转去扫码界面
        }
    }

    /**
     * 0----只做充电状态的查询
     * 1-----既查询状态的，还要跳转去扫码
     *
     * @param type
     */
    void goScanCode(int type) {

        // A token starts the status chain at checkNoPayOrder; without one the button shows the
        // open-charge icon, and only type 1 prompts for login.
        String token = AppCacheUtil.getLoginTokan();
        if (!StringUtils.isEmpty(token)) {
            checkNoPayOrder(type);
        } else {
            charge_btn.setImageResource(R.mipmap.image_open_charge);
            if (type == 1) {
                ToastUtils.showCSToast("请登录");
                ArouterJumpUtil.jump("/main/LoginByCodeActivity");
            }
        }
    }

    /**
     * The camera is the only permission the scanner flow checks for and requests.
     */
    public static String[] PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        TMLogUtil.i("PERMISSION111", "onPermissionsGranted:" + new Gson().toJson(perms));
        // Proceeds only when every permission in PERMISSIONS is held, not just the ones reported
        // in this callback.
        if (EasyPermissions.hasPermissions(getActivity(), PERMISSIONS))
            goScanCode(1);//跳转去扫码界面
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        TMLogUtil.i("MSG", new Gson().toJson(perms));

        // A denial leads to a dialog that sends the user to the app settings; the scan is not
        // retried from here.
        new AppSettingsDialog.Builder(this)
                .setRationale(R.string.permission_camera)
                .setTitle(R.string.permission_title)
                .setPositiveButton("前往设置")
                .build()
                .show();
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 查看充电服务保证金详情
     *
     * @param type 0--只做充电状态的查询,1---查询后还要跳转去扫码或保证金充值
     */
    private void getDepositServiceDetail(final int type) {

        // Only type 1 shows a spinner; onFinished closes it.
        if (type == 1)
            showLoadingProgressBar("加载中...", false);

        HttpUtils.getSington().get(ServerChargeURL.getDepositServiceDetail(Contects.charge), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {
                if (type == 1 && !StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                MarginDetailModel model = new Gson().fromJson(result, MarginDetailModel.class);
                // A positive deposit amount counts as paid and moves on to checkChargeType; a
                // missing model or an amount of 0 or less resets the icon, and type 1 goes on to
                // getMoney to open the deposit screen.
                if (model != null && model.getAmount() > 0) {

                    checkChargeType(type);//开启充电
                } else {
                    charge_btn.setImageResource(R.mipmap.image_open_charge);
                    if (type == 1) {
                        getMoney(type);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }

    /**
     * The first server step: an open unpaid order blocks charging before any deposit check is
     * made.
     */
    private void checkNoPayOrder(final int type) {

        HttpUtils.getSington().get(ServerChargeURL.checkNoPayOrder(), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {
                if (type == 1 && !StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {

                final NoPayOrderModel noPayOrderModel = new Gson().fromJson(result, NoPayOrderModel.class);
                // isResult being false means there is no unpaid order; a true result or an
                // unparsable body takes the unpaid-order branch.
                if (noPayOrderModel != null && !noPayOrderModel.isResult()) {

                    CityConfigModel model = Contects.getServeByType(Contects.charge);

                    // The city's required deposit for the charge service picks the next step:
                    // above 0 checks the user's deposit, exactly 0 skips straight to
                    // checkChargeType, and a missing config or a negative value ends the chain
                    // with no message.
                    if (model != null && model.getCertifiedAmount() > 0) {
                        getDepositServiceDetail(type);//获取保证金的详情ajax请求
                    } else if (model != null && model.getCertifiedAmount() == 0) {
                        checkChargeType(type);//开启充电
                    }

                } else {
                    charge_btn.setImageResource(R.mipmap.image_open_charge);
                    if (type == 1) {
                        new AlertDialog(getActivity()).builder()
                                .setTitle("提示")
                                .setMsg("检测到您有未支付订单，请先处理未支付订单再进行操作").setPositiveButton("确定", getResources().getColor(R.color.title_bar_color), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Bundle bundle = new Bundle();
                                // The order list opens filtered by the unpaid order's biz value.
                                bundle.putString("fromType", noPayOrderModel != null ? noPayOrderModel.getBiz() : null);
                                ArouterJumpUtil.jump("/main/MyOrderListActivity", bundle);
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();

            }
        });
    }

    /**
     * 校验申请状况
     */
    private void checkChargeType(final int type) {

        // The branch depends only on type: type 0 just sets the icon, type 1 opens the scanner.
        HttpUtils.getSington().get(ServerChargeURL.checkChargeType(), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {
                if (type == 1 && !StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {

                ChargeTypeModel model = new Gson().fromJson(result, ChargeTypeModel.class);

                if (type == 0) {
                    charge_btn.setImageResource(R.mipmap.image_open_charge);
                } else if (type == 1) {

                    start();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }
        });
    }


    /**
     * Reads the user's account and, for type 1, opens the deposit screen with the charge service
     * type and the account's services list; the request code returns its result to the hosting
     * activity.
     */
    private void getMoney(final int type) {
        HttpUtils.getSington().get(ServerBaseURL.getUserAccountAmount(), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {

                if (type == 1) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                AccountAmountModel accountAmountModel = new Gson().fromJson(result, AccountAmountModel.class);
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("serviceType", Contects.charge);
                    bundle.putSerializable("list", (Serializable) accountAmountModel.getServices());
                    ArouterJumpUtil.jump("/main/MyMarginActivity", getActivity(), bundle, Contects.REQUEST_TO_OPERATE_BAOZHENGJIN_ZIFAMA);//跳转去保证金充值/支付

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Creates and starts the scanner, then registers the listener that receives the scanned text.
     */
    private void start() {

        final ScanQrcodeUtil scanQrcodeUtil = new ScanQrcodeUtil(getActivity(),
                "将二维码放入框内，即可自动扫描，支持双指缩放", "二维码扫描");
        scanQrcodeUtil.start();
        scanQrcodeUtil.setScanListener(new ScanQrcodeUtil.OnScanListener() {
            @Override
            public void resultCallBack(String status) {

                // An empty scan result only shows a message; any other text is sent to the server
                // as the pile number.
                if (TextUtils.isEmpty(status)) {
                    ToastUtils.showCSToast("没有扫描到结果");
                } else {
                    scanCodeCharge(status);//扫码开启充电后，才传值给后台

                }
            }
        });
    }

    /**
     * Tells the server which pile was scanned; the spinner shown here is closed on an error or on
     * a success that names no pile.
     */
    private void scanCodeCharge(String snNo) {

        showLoadingProgressBar("加载中...", false);
        HttpUtils.getSington().get(ServerChargeURL.scanCodeCharge(snNo), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {
                // This spinner stays up on a success that names a pile and is replaced by the one in checkHostType.
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                scanCodeModel = new Gson().fromJson(result, HostDataModel.class);
                if (scanCodeModel != null && !StringUtils.isEmpty(scanCodeModel.getSnNo())) {
                    // Polling uses the snNo returned by the server, not the scanned text.
                    checkHostType(scanCodeModel.getSnNo());
                } else {
                    closeLoadingProgressBar();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 查询当前桩的使用情况
     *
     * @param snNo
     */
    private void checkHostType(final String snNo) {

        // The spinner is shown again on every poll, since each re-query calls this method again.
        showLoadingProgressBar("正在启动充电中，请耐心等待...", false);
        HttpUtils.getSington().get(ServerChargeURL.checkHostType(snNo), new HttpUtils.HttpCallback() {
            @Override
            public void onCommonError(ErrorResultModel error) {
                closeLoadingProgressBar();
                if (!StringUtils.isEmpty(error.getMessage())) {
                    ToastUtils.showCSToast(error.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                // Polling ends once the fragment has left its activity.
                if (getActivity() == null) return;
                HostTypeModel hostTypeModel = new Gson().fromJson(result, HostTypeModel.class);
                // Code 5 opens the charging details, and code 2 shows the server's message. Any
                // other code, or an unparsable body, re-queries at once with the same snNo. There
                // is no delay or count limit here, so polling runs until the server returns 5, 2
                // or a common error, or the fragment is gone.
                if (hostTypeModel != null && hostTypeModel.getErrorCode() == 5) {
                    // The spinner is closed before the details screen opens; the screen gets the
                    // pile data that scanCodeCharge stored.
                    closeLoadingProgressBar();
                    //充电中
                    Intent intent = new Intent(getActivity(), ChargingDetailsActivity.class);
                    intent.putExtra("bean", scanCodeModel);
                    startActivity(intent);
                } else if (hostTypeModel != null && hostTypeModel.getErrorCode() == 2) {
                    closeLoadingProgressBar();

                    //故障
                    ToastUtils.showCSToast(hostTypeModel.getMessage());
                } else {
                    //未得到结果时继续查询
                    checkHostType(snNo);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

}
