/*
 * Shows a bus station and the other stations that share its name on an AMap map, along with the
 * bus lines that stop at the selected one. onCreate reads the name, id and coordinates from the
 * intent and sets up the map. getOneNameData then fetches every station with that name into
 * stationList, and setMarkerList draws them with the stationId match highlighted. getStationInfo
 * follows and loads that station's lines into the list. Tapping a different marker changes
 * stationId, which redraws the markers and reloads the lines. The go-there button asks for a
 * transit plan from the user's location to the selected station.
 */
package com.belmedor.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belmedor.base.activity.BaseActivity;
import com.belmedor.base.model.SearchResultModel;
import com.belmedor.base.util.AMapUtil;
import com.belmedor.base.util.Contects;
import com.belmedor.base.util.LocationUtil;
import com.belmedor.base.util.ViewUtil;
import com.belmedor.bus.R;
import com.belmedor.bus.adapter.StationLinesAdapter;
import com.belmedor.bus.model.StationBean;
import com.belmedor.bus.model.StationLinesBean;
import com.belmedor.bus.model.TransferModel;
import com.belmedor.bus.util.ServerBusURL;
import com.belmedor.library.util.utils.StringUtils;
import com.belmedor.library.util.utils.ToastUtils;
import com.belmedor.library.xutil.http.HttpUtils;
import com.belmedor.library.xutil.model.ErrorResultModel;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * description：站点数据
 */
public class BusSiteListDetailActivity extends BaseActivity implements AMap.OnMarkerClickListener {

    /**
     * Stays null until initView runs, and the lifecycle overrides below forward to it, so initView
     * has to run inside onCreate.
     */
    MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;//定义一个UiSettings对象

    TextView tvStationName,tv_go_ther,titleView;
    ListView stationLineListview;
    StationLinesAdapter adapter;
    List<StationBean> stationList;
    String stationName;
    String stationId;
    /**
     * Both default to 0 when the intent lacks them, and they are used only to centre the camera
     * before station data arrives.
     */
    double lat, lng;
    /**
     * Set by setMarkerList to the station whose id matches stationId, or by a marker tap; it stays
     * null until the first station list arrives, which onClick and the handler check for.
     */
    StationBean selectedStationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_site_list_detail);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        stationName = getIntent().getStringExtra("name");
        stationId = getIntent().getStringExtra("stationid");
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        titleView = findViewById(R.id.title_view);
        tvStationName = findViewById(R.id.tv_station_name);
        tv_go_ther = findViewById(R.id.tv_go_ther);
        stationLineListview = findViewById(R.id.station_line_listview);
        titleView.setText(stationName);
        tvStationName.setText(stationName);
        tv_go_ther.setOnClickListener(this);
        // The map must exist before getOneNameData, because its callback adds markers through
        // aMap.
        initView(savedInstanceState);
        adapter = new StationLinesAdapter(this);
        stationLineListview.setAdapter(adapter);
        getOneNameData();
        stationLineListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the line detail screen with the line number, name, label number and
                // direction flag of the tapped row.
                Intent intent = new Intent(BusSiteListDetailActivity.this, BusLineDetailActivity.class);
                intent.putExtra("lineNo", adapter.getItem(i).getLineNo());
                intent.putExtra("name", adapter.getItem(i).getName());
                intent.putExtra("labelNo",adapter.getItem(i).getLabelNo());
                intent.putExtra("isUpDown",adapter.getItem(i).getIsUpDown());
                startActivity(intent);

            }
        });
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Binds the map view, forwards the saved state, and turns off zoom buttons, the location
     * button, tilt and rotation while keeping pan and pinch zoom.
     */
    private void initView(Bundle savedInstanceState) {
        // 获取地图控件引用
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        //初始化地图控制器对象
        if (aMap == null) {
            aMap = mMapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }

        aMap.setOnMarkerClickListener(this);

        mUiSettings.setZoomControlsEnabled(false);
        //隐藏默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setTiltGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        aMap.setMyLocationEnabled(false);
        //地图模式可选类型：MAP_TYPE_NORMAL,MAP_TYPE_SATELLITE,MAP_TYPE_NAVI
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // changeLatLng recentres on the intent coordinates without changing the zoom level.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lat,lng)));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers created by setMarkerList carry a StationBean; returning true marks every
        // tap as handled by this listener.
        if (marker.getObject() != null) {
            selectedStationBean = (StationBean) marker.getObject();
            // Tapping the already selected station does nothing. Otherwise stationId is updated
            // before setMarkerList so the highlight moves to the new station, and then its lines
            // are reloaded.
            if (selectedStationBean != null && !stationId.equals(selectedStationBean.getStationId())) {
                tvStationName.setText(selectedStationBean.getName());
                stationId = selectedStationBean.getStationId();
                setMarkerList();
                getStationInfo();
            }
        }
        return true;
    }

    /**
     * Fetches all stations named stationName and replaces stationList. A null or empty result
     * draws no markers and loads no lines; a server error with a message is shown as a toast.
     */
    private void getOneNameData() {

        HttpUtils.getSington().get(ServerBusURL.getStationName(stationName), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                stationList = gson.fromJson(result, new TypeToken<ArrayList<StationBean>>() {
                }.getType());
                if (stationList != null && stationList.size() > 0) {
                    // Example: when opened from a search result without a station id, the first
                    // station in the response becomes the selected one.
                    if (StringUtils.isEmpty(stationId)) {
                        stationId = stationList.get(0).getStationId();
                    }
                    setMarkerList();
                    getStationInfo();
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                if (!TextUtils.isEmpty(mErrorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
                }

            }
        });
    }

    /**
     * Loads the lines through stationId into the adapter, then sizes the list so that at most four
     * rows are visible without scrolling.
     */
    private void getStationInfo() {
        showLoadingProgressBar("加载中...");
        HttpUtils.getSington().get(ServerBusURL.getStationInfo(stationId), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                StationLinesBean stationLinesBean = gson.fromJson(result, StationLinesBean.class);
                adapter.setList(stationLinesBean.getLines());

                // Example: 10 lines whose rows total 1000 px give a height of 1000 * 4 / 10 = 400
                // px, which is four rows of average height. With four or fewer lines the full
                // height is used.
                if (adapter.getCount() > 4) {
                    int allHeight = ViewUtil.getTotalHeightofListView(stationLineListview);
                    ViewGroup.LayoutParams layoutParams = stationLineListview.getLayoutParams();
                    layoutParams.height = allHeight * 4 / adapter.getCount();
                    stationLineListview.setLayoutParams(layoutParams);
                } else {
                    int allHeight = ViewUtil.getTotalHeightofListView(stationLineListview);
                    ViewGroup.LayoutParams layoutParams = stationLineListview.getLayoutParams();
                    layoutParams.height = allHeight;
                    stationLineListview.setLayoutParams(layoutParams);
                }
                // The first successful load fits all stations on screen; later loads only pan to
                // the newly selected station.
                if (isFirstLoad) {
                    isFirstLoad = false;
                    mHandler.sendEmptyMessage(0);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                if (!TextUtils.isEmpty(mErrorResultModel.getMessage())) {
                    ToastUtils.showCSToast("" + mErrorResultModel.getMessage());
                }

            }
        });
    }

    /**
     * True until the first getStationInfo success, which picks handler message 0 over 1.
     */
    private boolean isFirstLoad = true;
    /**
     * Message 0 frames every station in stationList with 250 px of padding. Message 1 animates the
     * camera to selectedStationBean.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getAllMarkerBounds(stationList), 250));
                    break;
                case 1:
                    if (selectedStationBean != null) {
                        aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(selectedStationBean.getLat(), selectedStationBean.getLng())));
                    }
                    break;
            }
        }
    };

    /**
     * newMarkers holds the markers currently on the map, and oldMarkers holds the previous set
     * while it is being replaced.
     */
    private List<Marker> oldMarkers = new ArrayList<>();
    private List<Marker> newMarkers = new ArrayList<>();

    /**
     * Rebuilds one marker per station in stationList. The new set is added before the old one is
     * removed, so the previous markers stay drawn until their replacements are on the map.
     */
    private void setMarkerList() {
        oldMarkers.clear();
        oldMarkers.addAll(newMarkers);
        newMarkers.clear();
        for (StationBean bean : stationList) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(bean.getLat(), bean.getLng()));
            markerOptions.draggable(false);
            // The matching bean also becomes selectedStationBean, so marker taps and the go-there
            // button act on it.
            if (bean.getStationId().equals(stationId)) {
                selectedStationBean = bean;
                markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView(true)));
            } else {
                markerOptions.icon(BitmapDescriptorFactory.fromView(getBitmapView(false)));
            }
            markerOptions.setFlat(true);
            // A centred anchor puts the middle of the icon on the station coordinate.
            markerOptions.anchor(0.5f, 0.5f);
            Marker mMarker = aMap.addMarker(markerOptions);
            // Attaching the bean lets onMarkerClick recover the station from the tapped marker.
            mMarker.setObject(bean);
            newMarkers.add(mMarker);
        }
        if (oldMarkers.size() != 0) {
            for (Marker marker : oldMarkers) {
                marker.remove();
            }
        }
    }

    /**
     * Builds the smallest bounds that contain every station in the list; the handler uses it to
     * frame the first load.
     */
    private LatLngBounds getAllMarkerBounds(List<StationBean> list) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (StationBean item : list) {
            b.include(new LatLng(item.getLat(), item.getLng()));
        }
        return b.build();
    }

    /**
     * Inflates a new marker layout on each call, with the selected or normal bus-stop image and
     * the number text hidden, so that it can be rendered as a marker icon.
     */
    public View getBitmapView(boolean isSelected) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.item_station_marker_layout, null);
        TextView tvNum = (TextView) convertView.findViewById(R.id.car_num_view);
        ImageView img = (ImageView) convertView.findViewById(R.id.car_view);
        if (isSelected) {
            img.setImageResource(R.mipmap.image_bus_same_station_select_after);
        } else {
            img.setImageResource(R.mipmap.image_bus_same_station_normal_after);
        }

        tvNum.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Does nothing until a station has been selected.
        if (v.getId() == R.id.tv_go_ther && selectedStationBean != null){
            getTransferTypeData(LocationUtil.getInstance(this).getMyLocation(), LocationUtil.getInstance(this).getEndLocation(selectedStationBean.getName(), selectedStationBean.getLat(), selectedStationBean.getLng()));
        }
    }

    /**
     * Requests a transit plan between the two centres for the current transfer time, with no
     * subway. An empty response still opens TransferTypeActivity with the same extras. Otherwise,
     * if the parsed model suggests walking, AMap is opened with both endpoints instead.
     */
    private void getTransferTypeData(final SearchResultModel start, final SearchResultModel end) {
        showLoadingProgressBar("加载中...");

        HttpUtils.getSington().get(ServerBusURL.getTransferTypeParams(start.getCenter(), end.getCenter(), ViewUtil.getTransferTime(), Contects.LESS_COUNT, Contects.LESS_TIME, "NO_SUBWAY"), new HttpUtils.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    Intent intent = new Intent(BusSiteListDetailActivity.this, TransferTypeActivity.class);
                    intent.putExtra("startStationModel", start);
                    intent.putExtra("endStationModel", end);
                    intent.putExtra("start", ViewUtil.getTransferTime());
                    intent.putExtra("transferPreference", "NO_SUBWAY");
                    startActivity(intent);

                } else {
                    Gson gson = new Gson();
                    TransferModel transferModel = gson.fromJson(result, TransferModel.class);
                    if (transferModel.isSuggestWalking()) {
                        AMapUtil.jumpToAMapTransferPage(BusSiteListDetailActivity.this, "距离过近，建议步行导航前往", start.getCenter().getLat(), start.getCenter().getLng(), start.getName(), end.getCenter().getLat(), end.getCenter().getLng(), end.getName());

                    } else {
                        Intent intent = new Intent(BusSiteListDetailActivity.this, TransferTypeActivity.class);
                        intent.putExtra("startStationModel", start);
                        intent.putExtra("endStationModel", end);
                        intent.putExtra("start", ViewUtil.getTransferTime());
                        intent.putExtra("transferPreference", "NO_SUBWAY");
                        startActivity(intent);
                    }
                }

            }

            @Override
            public void onFinished() {
                closeLoadingProgressBar();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onCommonError(ErrorResultModel mErrorResultModel) {
                ToastUtils.showCSToast(mErrorResultModel.getMessage());

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }
        });
    }
}
